/*
 * Coroutine exception handler for GSMatchingActivity. Whatever the exception, it shows a
 * network-error toast and finishes the activity, without logging it or reading the context.
 */
package app.matching

import app.base.util.ToastUtils
import com.wellara.gaia.videochat.match.GSMatchingActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MatchingNetworkErrorHandler(key: CoroutineContext.Key<*>, private val activity: GSMatchingActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ToastUtils.showShort("网络异常")
        activity.finish()
    }

}
