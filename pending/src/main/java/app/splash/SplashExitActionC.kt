package app.splash

import com.wellara.gaia.splash.SplashActivity
import rx.functions.Action0

/**
 * Runs exitC through the exit helper, finishing the activity on completion.
 */
class SplashExitActionC(private val activity: SplashActivity) : Action0 {

    override fun call() {
        SplashActivity.getExitHelper(activity).exitC(activity) { activity.finish() }
    }
}
