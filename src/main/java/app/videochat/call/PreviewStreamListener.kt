/*
 * RoomEventListener for the preview whose callbacks only write to Logger and change no state.
 */
package app.videochat.call

import app.log.Logger
import app.videochat.zego.RoomEventListener
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import java.util.ArrayList

/**
 * The beauty preview joins no room and plays no stream: it only logs what the engine reports.
 */
class PreviewStreamListener : RoomEventListener {
    override fun onRoomStreamUpdate(roomId: String, type: ZegoUpdateType, streamList: ArrayList<ZegoStream>) {
        // Logs the IDs of the changed streams, mapped from streamList, together with the update
        // type.
        Logger.info("VideoChatPreview room $roomId streams $type: ${streamList.map { it.streamID }}")
    }

    override fun onPlayStreamQuality(streamId: String, quality: ZegoPlayStreamQuality) {
        Logger.info("VideoChatPreview play $streamId fps ${quality.videoRecvFPS}")
    }

    /**
     * Both arguments are nullable here; a null stream ID or quality prints as "null" through the
     * string template and the safe call.
     */
    override fun onPublishStreamQuality(streamId: String?, quality: ZegoPublishStreamQuality?) {
        Logger.info("VideoChatPreview publish $streamId fps ${quality?.videoSendFPS}")
    }
}
