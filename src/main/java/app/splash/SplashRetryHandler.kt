package app.splash

import com.wellara.gaia.splash.SplashActivity
import com.quavatro.ingkee.base.utils.rx.RxExecutors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * On an uncaught coroutine exception, runs the portrait check again after 2 seconds; the throwable is
 * not used.
 */
class SplashRetryHandler(key: CoroutineContext.Key<*>, val activity: SplashActivity) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        RxExecutors.Computation.delay(SplashRetryTask(this), 2, TimeUnit.SECONDS)
    }
}
