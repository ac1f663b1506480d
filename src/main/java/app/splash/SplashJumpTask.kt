/*
 * Restarts the splash flow for the activity held by its error handler.
 */
package app.splash

import com.wellara.gaia.splash.SplashActivity

class SplashJumpTask(private val handler: SplashErrorHandler) : Runnable {

    override fun run() {
        SplashActivity.startSplash(handler.activity)
    }
}
