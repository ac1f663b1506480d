package app.http.mapping

import android.util.Log
import com.wellara.gaia.commoncomponent.api.GSRuntimeException
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse
import com.obronix.common.baselibcomponent.http.NvwaError
import io.reactivex.functions.Function

/**
 * Unwraps a [GSBaseResponse] envelope, throwing [GSRuntimeException] (with the server `error_msg`
 * and `dm_error`) whenever the response is not successful OR carries no data. Callers receive the
 * unwrapped payload or a single error channel.
 */
object StrictResponseUnwrapper : Function<GSBaseResponse<Any?>, Any?> {
    override fun apply(it: GSBaseResponse<Any?>): Any? {
        // A missing body counts as failure here, so a successful envelope without data still
        // reaches onError.
        if (!it.isSuccess || it.data == null) {
            Log.i("GSHttpCheck", "-------------------Result-------------------\n" +
                    "网络请求异常 code = " + it.dm_error + " msg =" + it.error_msg)
            val errorMsg = it.error_msg
            // The thrown error carries dm_error and error_msg, which may be null.
            throw GSRuntimeException(errorMsg, NvwaError(it.dm_error, errorMsg))
        } else {
            return it.data
        }
    }
}
