/*
 * Calls isCertInfo on the activity held by its timeout handler.
 */
package app.splash

class SplashTimeoutTask(private val handler: SplashTimeoutHandler) : Runnable {
    override fun run() {
        handler.activity.isCertInfo()
    }
}
