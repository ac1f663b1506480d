/*
 * Unwraps RspNvwaDefault responses in Rx chains: a success with a non-null entity yields the
 * entity, and anything else is logged and thrown as GSRuntimeException.
 */
package app.net.http

import android.util.Log
import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.network.api.RspNvwaDefault
import rx.functions.Func1

/**
 * 默认 mapper
 */
object NvwaResultMapper : Func1<RspNvwaDefault<Any?>, Any?> {

    override fun call(rnd: RspNvwaDefault<Any?>): Any? {
        // Both conditions are required, so a successful response with a null entity still throws
        // and this mapper never emits null.
        return if (rnd.isSuccess && rnd.resultEntity != null) {
            // 直接返回数据
            rnd.resultEntity
        } else {
            Log.i(
                "GSHttpCheck",
                "-------------------Result-------------------\n网络请求异常 code = ${rnd.errorCode} msg =${rnd.errorMessage}"
            )
            // 否则抛异常
            throw GSRuntimeException(
                rnd.errorMessage,
                NvwaError(rnd.errorCode, rnd.errorMessage)
            )
        }
    }
}
