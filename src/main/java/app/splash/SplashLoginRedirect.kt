/*
 * Rx action that opens FenviRexActivity and then finishes the splash activity.
 */
package app.splash

import com.wellara.gaia.gslogincomponent.view.FenviRexActivity
import com.wellara.gaia.splash.SplashActivity
import rx.functions.Action0

class SplashLoginRedirect(private val activity: SplashActivity) : Action0 {

    override fun call() {
        FenviRexActivity.start(activity)
        activity.finish()
    }
}
