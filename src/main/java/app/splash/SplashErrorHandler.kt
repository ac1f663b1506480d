/*
 * Coroutine exception handler for the splash activity. Whatever the throwable is, it schedules a
 * SplashJumpTask on the computation executor one second later, and that task restarts the splash
 * flow.
 */
package app.splash

import com.wellara.gaia.splash.SplashActivity
import com.quavatro.ingkee.base.utils.rx.RxExecutors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SplashErrorHandler(key: CoroutineContext.Key<*>, val activity: SplashActivity) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        RxExecutors.Computation.delay(SplashJumpTask(this), 1, TimeUnit.SECONDS)
    }
}
