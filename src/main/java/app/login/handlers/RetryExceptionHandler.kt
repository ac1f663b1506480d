/*
 * Handles an uncaught coroutine exception by scheduling RetryLoginRunnable on the computation
 * executor two seconds later. That runnable calls isCertInfo on the activity again. The exception
 * itself is never read.
 */
package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import com.quavatro.ingkee.base.utils.rx.RxExecutors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class RetryExceptionHandler(key: CoroutineContext.Key<*>, val activity: FenviRexActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        RxExecutors.Computation.delay(RetryLoginRunnable(this), 2, TimeUnit.SECONDS)
    }
}
