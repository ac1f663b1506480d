/*
 * Starts and refreshes the tracking libraries. initTracking sets up the event tracker with
 * AppTrackerConfig, then auto-tracking, then copies auto-tracking's source info into DeviceInfo.
 * refreshConfig later re-reads the auto-track config URL, and report hands event beans to the
 * tracker. Both setup methods are synchronized on this object, so they cannot interleave.
 */
package app.tracking

import android.content.Context
import app.device.DeviceInfo
import app.util3.AppEnv
import com.quavatro.ingkee.autotrack.AutoTrackConfig
import com.quavatro.ingkee.autotrack.AutoTrackManager
import com.quavatro.ingkee.tracker.Trackers
import com.obronix.common.serviceinfo.ServiceInfoManager

object TrackingManager {
    const val clientLogUploadKey = "CLIENT_LOG_UPLOAD"
    const val bigDataUploadEventKey = "LOG_BIGDATA_AUTO_UPLOAD_EVENT"

    @Synchronized
    fun initTracking(context: Context, cv: String) {
        // tracker init
        Trackers.getInstance().init(context, AppTrackerConfig(cv))
        val config = AutoTrackConfig()
        config.appid = "YOUR_AUTOTRACK_APP_ID"
        config.appToken = "YOUR_AUTOTRACK_APP_TOKEN"
        config.userToken = "YOUR_AUTOTRACK_USER_TOKEN"
        config.biz = "socialgame"
        // The URL comes from the service info entry under bigDataUploadEventKey, the same key that
        // refreshConfig reads again.
        config.configUrl = ServiceInfoManager.getInstance().getUrl(bigDataUploadEventKey)
        config.debuggable = AppEnv.isDebuggable()
        AutoTrackManager.getInstance().initAutoTrack(context, config)
        DeviceInfo.getInstance().newBuilder().setSourceInfo(AutoTrackManager.getInstance().sourceInfo).apply()
    }

    /**
     * Tracks an event bean (one of the @TrackEvent beans) through the tracker.
     */
    fun report(data: Any) {
        Trackers.getInstance().track(data)
    }

    @Synchronized
    fun refreshConfig() {
        val autoTrackConfig = AutoTrackManager.getInstance().autoTrackConfig
        // The current config object is changed in place and handed back to be applied.
        autoTrackConfig.configUrl = ServiceInfoManager.getInstance().getUrl(bigDataUploadEventKey)
        AutoTrackManager.getInstance().refreshAutoTrackConfig(autoTrackConfig)
    }
}
