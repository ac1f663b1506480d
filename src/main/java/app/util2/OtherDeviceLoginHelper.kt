/*
 * Exposes a JvmStatic method callable from Java whose single step is logout on the AppUserSdk
 * singleton.
 */
package app.util2

import android.content.Context
import app.user.AppUserSdk

/**
 * Ends the local login once the login screen is in front (log out from the settings screen, or a
 * session the server no longer knows): the user SDK forgets the session and the user model.
 */
object OtherDeviceLoginHelper {

    @JvmStatic
    fun handleLogout(context: Context) {
        AppUserSdk.getInstance().logout()
    }
}
