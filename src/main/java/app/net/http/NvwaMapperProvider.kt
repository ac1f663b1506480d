/*
 * Hands out the shared NvwaResultMapper, cast to the caller's response type M.
 */
package app.net.http

import com.obronix.common.network.api.RspNvwaDefault
import rx.functions.Func1

object NvwaMapperProvider {

    fun <M> resultMapper(): Func1<RspNvwaDefault<M>, M> = NvwaResultMapper as Func1<RspNvwaDefault<M>, M>

}
