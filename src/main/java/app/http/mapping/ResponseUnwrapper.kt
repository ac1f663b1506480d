package app.http.mapping

import android.util.Log
import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.obronix.common.baselibcomponent.http.NvwaError
import io.reactivex.functions.Function

/**
 * Unwraps a [GSBaseResponse] envelope. On a failed request (`isSuccess() == false`) throws a
 * [GSRuntimeException] carrying the server `error_msg` and the server `dm_error` code, so the
 * subscriber only ever sees the result or an error. When the envelope succeeds but carries a
 * null body it yields the raw envelope instead.
 */
object ResponseUnwrapper : Function<GSBaseResponse<Any?>, Any> {
    override fun apply(it: GSBaseResponse<Any?>): Any {
        // A failed envelope becomes a thrown error, which Rx delivers to onError instead of
        // onNext.
        if (!it.isSuccess()) {
            Log.i("GSHttpCheck", "-------------------Result-------------------\n" +
                    "网络请求异常 code = " + it.dm_error + " msg =" + it.error_msg)
            val errorMsg = it.error_msg
            throw GSRuntimeException(errorMsg, NvwaError(it.dm_error, errorMsg))
        } else {
            val data = it.data
            // A successful envelope with a null body returns the envelope itself, so subscribers
            // must handle either type.
            return data ?: it
        }
    }
}
