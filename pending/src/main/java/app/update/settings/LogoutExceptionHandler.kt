package app.update.settings

import app.util2.OtherDeviceLoginHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LogoutExceptionHandler(val activity: GSSettingActivity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * Any coroutine failure under this handler logs the user out; the exception itself is ignored.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        GSSettingActivity.peekService(activity).logout(activity) {
            // After logout, the screen is closed and the login page is opened.
            activity.finish()
            OtherDeviceLoginHelper.toLoginPage(activity)
        }
    }
}
