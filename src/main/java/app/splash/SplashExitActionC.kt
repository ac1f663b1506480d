package app.splash

import com.wellara.gaia.splash.SplashActivity
import rx.functions.Action0

/**
 * Runs jumpToPercentUserInfoPage (/user/percent_userinfo_page) through the exit helper, finishing the activity on completion.
 */
class SplashExitActionC(private val activity: SplashActivity) : Action0 {

    override fun call() {
        SplashActivity.getExitHelper(activity).jumpToPercentUserInfoPage(activity) { activity.finish() }
    }
}
