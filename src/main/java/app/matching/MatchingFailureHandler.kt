/*
 * Coroutine exception handler for GSMatchingActivity. On any uncaught exception, it shows a
 * match-start failure toast and finishes the activity, without logging or rethrowing the
 * exception.
 */
package app.matching

import app.base.util.ToastUtils
import com.wellara.gaia.videochat.match.GSMatchingActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MatchingFailureHandler(key: CoroutineContext.Key<*>, private val activity: GSMatchingActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ToastUtils.showShort("发起匹配失败，请稍后再试")
        activity.finish()
    }

}
