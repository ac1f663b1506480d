package app.splash

import com.wellara.gaia.splash.SplashActivity
import rx.functions.Action0

/**
 * Runs jumpToPortraitCheck (/login/check) through the exit helper, passing finish as the completion callback.
 */
class SplashExitActionE(private val activity: SplashActivity) : Action0 {

    override fun call() {
        SplashActivity.getExitHelper(activity).jumpToPortraitCheck(activity, activity::finish)
    }
}
