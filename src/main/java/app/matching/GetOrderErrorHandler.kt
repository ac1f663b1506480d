/*
 * Coroutine exception handler for GetOrderActivity. It prints the stack trace, dismisses the
 * matching dialog, shows a poor-network toast and then finishes the activity.
 */
package app.matching

import app.base.util.ToastUtils
import com.wellara.gaia.videochat.match.GetOrderActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class GetOrderErrorHandler(key: CoroutineContext.Key<*>, private val activity: GetOrderActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        activity.matchingDialog.dismiss()
        ToastUtils.showShort("您的网络状况不佳，请检查网络后重试")
        activity.finish()
    }

}
