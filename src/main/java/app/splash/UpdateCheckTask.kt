/*
 * Restarts the splash flow for the given activity through startSplash.
 */
package app.splash

import com.wellara.gaia.splash.SplashActivity

class UpdateCheckTask(private val task: SplashActivity) : Runnable {

    override fun run() {
        SplashActivity.startSplash(task)
    }
}
