package app.login.handlers

import android.content.Intent
import app.util3.AppEnv
import com.wellara.gaia.commoncomponent.service.ForegroundService
import com.wellara.gaia.gslogincomponent.view.FenviRexActivity

/**
 * Stops ForegroundService through the activity, building the intent from the app-wide context held
 * by AppEnv rather than from the activity.
 */
class StopForegroundServiceRunnable(val activity: FenviRexActivity) : Runnable {
    override fun run() {
        val intent = Intent(AppEnv.getContext(), ForegroundService::class.java)
        activity.stopService(intent)
    }
}
