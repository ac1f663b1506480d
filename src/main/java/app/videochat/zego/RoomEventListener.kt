/*
 * Callback contract handed to ZegoEngineWrapper.init for room stream list changes and for play and
 * publish quality reports. Only the publish callback's arguments may be null.
 */
package app.videochat.zego

import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import java.util.ArrayList

interface RoomEventListener {

    fun onRoomStreamUpdate(roomId: String, type: ZegoUpdateType, streamList: ArrayList<ZegoStream>)
    fun onPlayStreamQuality(streamId: String, quality: ZegoPlayStreamQuality)
    fun onPublishStreamQuality(streamId: String?, quality: ZegoPublishStreamQuality?)
}
