/*
 * Routes the splash activity after a session check. An invalid session, or a valid one with no
 * stored user, goes to login; otherwise isCanIntoMainPage receives the user copy.
 */
package app.splash

import com.wellara.gaia.splash.SplashActivity
import com.obronix.common.baselibcomponent.http.NvwaError
import com.obronix.common.user.api.SessionCheckListener
import com.obronix.common.user.api.SessionCheckRespondModel
import app.user.AppUserSdk

class SessionCheckHandler(private val activity: SplashActivity) : SessionCheckListener {

    override fun onNewData(entity: SessionCheckRespondModel) {
        if (!entity.data.valid) {
            SplashActivity.jumpToLogin(activity)
            return
        }
        val info = AppUserSdk.getInstance().userCopy
        if (null == info) {
            SplashActivity.jumpToLogin(activity)
        } else {
            activity.isCanIntoMainPage(info)
        }
    }

    override fun onError(error: NvwaError) {
        // Error code 604 goes to login; any other error still calls isCanIntoMainPage, even when
        // userCopy is null.
        if (error.errorCode == 604) {
            SplashActivity.jumpToLogin(activity)
        } else {
            val info = AppUserSdk.getInstance().userCopy
            activity.apply { isCanIntoMainPage(info) }
        }
    }
}
