package app.splash

import com.wellara.gaia.splash.SplashActivity
import rx.functions.Action0

/**
 * Runs jumpToMain (/tab/main) through the exit helper, finishing the activity on completion.
 */
class SplashExitActionB(private val activity: SplashActivity) : Action0 {

    override fun call() {
        SplashActivity.getExitHelper(activity).jumpToMain(activity) { activity.finish() }
    }
}
