package app.login.handlers

import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import com.quavatro.ingkee.base.utils.rx.RxExecutors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The failure is not reported; the view-model call is retried two seconds later on the computation
 * executor.
 */
class LoginRetryExceptionHandler(
    key: CoroutineContext.Key<*>,
    internal val activity: FenviRexActivity
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Handles uncaught [exception] in the given [context]. It is invoked
     * if coroutine has an uncaught exception.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        RxExecutors.Computation.delay(LoginTimeoutRunnable(this), 2, TimeUnit.SECONDS)
    }
}
