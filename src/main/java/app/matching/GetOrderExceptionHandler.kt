/*
 * Coroutine exception handler for GetOrderActivity that prints the stack trace, shows a
 * poor-network toast and finishes the activity. Unlike GetOrderErrorHandler, it leaves the
 * matching dialog alone.
 */
package app.matching

import app.base.util.ToastUtils
import com.wellara.gaia.videochat.match.GetOrderActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class GetOrderExceptionHandler(key: CoroutineContext.Key<*>, private val activity: GetOrderActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        ToastUtils.showShort("您的网络状况不佳，请检查网络后重试")
        activity.finish()
    }

}
