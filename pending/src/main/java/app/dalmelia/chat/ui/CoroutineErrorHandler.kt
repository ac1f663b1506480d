/*
 * Coroutine exception handler bound to one chat fragment. Any uncaught exception in a coroutine
 * that uses it calls ImChatFragment.firstScreen for that fragment, and the exception is neither
 * logged nor rethrown.
 */
package app.dalmelia.chat.ui

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineContext.Key<*>, val fragment: ImChatFragment) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ImChatFragment.firstScreen(fragment)
    }

}
