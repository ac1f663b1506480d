/*
 * Handles any uncaught coroutine failure as a forced logout without inspecting the exception: the
 * activity's service jumps to login, and its callback then finishes the activity and runs
 * OtherDeviceLoginHelper.handleLogout.
 */
package app.update.settings

import app.util2.OtherDeviceLoginHelper
import com.wellara.gaia.checkUpdate.GSSettingActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LogoutExceptionHandler(key: CoroutineContext.Key<*>, val activity: GSSettingActivity) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        GSSettingActivity.peekService(activity).jumpToLogin(activity) {
            activity.finish()
            OtherDeviceLoginHelper.handleLogout(activity)
        }
    }
}
