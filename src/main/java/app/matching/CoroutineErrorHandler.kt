/*
 * Coroutine exception handler for the matching activity: any uncaught failure prints its stack
 * trace, dismisses the matching dialog, shows a poor-network toast and closes the activity.
 */
package app.matching

import com.wellara.gaia.videochat.match.GetOrderMaleActivity
import app.base.util.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The context key comes from the caller, not from a fixed companion key.
 */
class CoroutineErrorHandler(key: CoroutineContext.Key<*>, val activity: GetOrderMaleActivity) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        activity.popMatchingDialogIfNeed.dismiss()
        // The same network message is shown for every exception type.
        ToastUtils.showShort("您的网络状况不佳，请检查网络后重试")
        activity.finish()
    }
}
