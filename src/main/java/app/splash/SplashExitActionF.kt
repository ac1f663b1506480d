package app.splash

import com.wellara.gaia.splash.SplashActivity
import rx.functions.Action0

/**
 * Runs jumpToRealPersonAuth (/user/real_person_auth) through the exit helper, finishing the activity on completion.
 */
class SplashExitActionF(private val activity: SplashActivity) : Action0 {

    override fun call() {
        SplashActivity.getExitHelper(activity).jumpToRealPersonAuth(activity) { activity.finish() }
    }
}
