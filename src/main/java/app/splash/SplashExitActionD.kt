package app.splash

import com.wellara.gaia.splash.SplashActivity
import rx.functions.Action0

/**
 * Runs jumpToBind (/login/bind) through the exit helper, finishing the activity on completion.
 */
class SplashExitActionD(private val activity: SplashActivity) : Action0 {

    override fun call() {
        SplashActivity.getExitHelper(activity).jumpToBind(activity) { activity.finish() }
    }
}
