/*
 * A coroutine exception handler that shows the same fixed long toast for every uncaught exception,
 * whatever its type or message. The caller supplies the context key.
 */
package app.viewstate

import app.base.util.ToastUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ToastUtils.showLong("网络异常")
    }
}
