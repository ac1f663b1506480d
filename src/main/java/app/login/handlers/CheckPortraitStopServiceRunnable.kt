/*
 * When run, stops ForegroundService through the portrait-check activity, using an intent built on
 * the application context.
 */
package app.login.handlers

import android.content.Intent
import app.util3.AppEnv
import com.wellara.gaia.commoncomponent.service.ForegroundService
import com.wellara.gaia.gslogincomponent.view.GSCheckProtraitActivity

class CheckPortraitStopServiceRunnable(private val activity: GSCheckProtraitActivity) :
    Runnable {
    override fun run() {
        val intent = Intent(AppEnv.getContext(), ForegroundService::class.java)
        activity.stopService(intent)
    }
}
