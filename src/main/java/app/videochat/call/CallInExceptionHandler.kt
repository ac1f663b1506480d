/*
 * Exception handler for the auto-answer coroutine launched in CallManager.dispatchCallIn. A
 * failure there is only logged, so no answer task gets posted.
 */
package app.videochat.call

import app.log.Logger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CallInExceptionHandler(key: CoroutineContext.Key<*>): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error("answerCallIn Request : " + exception.toString())
    }

}
