package app.net.http

import com.obronix.common.network.api.RspNvwaDefault
import rx.functions.Func1 as A

object NvwaMapperProvider {

    /**
     * Unchecked cast: the single mapper serves every M, and the value it returns is cast to M by
     * the caller.
     */
    fun <M> resultMapper(): A<RspNvwaDefault<M>, M> = NvwaResultMapper as A<RspNvwaDefault<M>, M>

}
