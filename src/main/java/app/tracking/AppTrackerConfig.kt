/*
 * Supplies the tracker with the identity values it attaches to events: the channel id and name
 * from the ChannelConfig service, the device ids from DeviceInfo, the user id and the log upload
 * URL. Each getter reads its source on every call, so later changes there are picked up.
 */
package app.tracking

import app.channel.api.ChannelConfig
import app.device.DeviceInfo
import app.service.ServiceLocator as IKFramework
import app.user.AppUserSdk
import com.quavatro.ingkee.tracker.TrackerConfig
import com.obronix.common.serviceinfo.ServiceInfoManager

class AppTrackerConfig(val clientVersion: String) : TrackerConfig {
    override fun getCC(): String {
        // The service lookup result is cast directly with as, so a missing ChannelConfig throws
        // here.
        val appClientMeta = IKFramework.getInstance().getService(ChannelConfig::class.java) as ChannelConfig
        return appClientMeta.channelId
    }


    override fun getCv(): String {
        return clientVersion
    }

    override fun getDevi(): String {
        return DeviceInfo.getInstance().params.encodedDeviceId
    }

    /**
     * A new map is built on each call, holding only the ndid entry.
     */
    override fun getExtras(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["ndid"] = DeviceInfo.getInstance().params.ndId
        return map
    }

    override fun getLc(): String {
        val appClientMeta = IKFramework.getInstance().getService(ChannelConfig::class.java) as ChannelConfig
        return appClientMeta.channelName
    }

    override fun getOaid(): String {
        return DeviceInfo.getInstance().params.oaId
    }


    override fun getSmid(): String {
        return DeviceInfo.getInstance().params.smId
    }

    override fun getUid(): String {
        return AppUserSdk.getInstance().uid.toString()
    }

    override fun getUploadUrl(): String {
        return ServiceInfoManager.getInstance().getUrl("CLIENT_LOG_UPLOAD")
    }
}
