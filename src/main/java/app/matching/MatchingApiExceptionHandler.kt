/*
 * Coroutine exception handler that only logs the exception under the MatchingApi tag and prints
 * its stack trace, so a failed coroutine causes no UI change here.
 */
package app.matching

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MatchingApiExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.d("MatchingApi", "throwable = ${exception.toString()}")
        exception.printStackTrace()
    }

}
