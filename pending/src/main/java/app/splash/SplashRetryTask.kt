package app.splash

/**
 * Calls unregisterActivity on the handler's activity.
 */
class SplashRetryTask(private val handler: SplashRetryHandler) : Runnable {
    override fun run() {
        handler.activity.unregisterActivity()
    }
}
