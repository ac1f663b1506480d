package app.splash

/**
 * Runs the portrait check again on the handler's activity.
 */
class SplashRetryTask(private val handler: SplashRetryHandler) : Runnable {
    override fun run() {
        handler.activity.hasPortrait()
    }
}
