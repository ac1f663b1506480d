/*
 * Declares the operations a video call uses from the ZEGO Express engine: setup with a
 * RoomEventListener, room login with the user's profile and logout, local preview and publishing,
 * playing remote streams by id onto canvases, per-stream mute toggles, beauty tuning and release.
 */
package app.videochat.zego

import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import im.zego.zegoexpress.entity.ZegoCanvas

interface ZegoEngineWrapper {

    fun init(listener: RoomEventListener)
    fun loginRoom(roomId: String, userProfile: GSProfile)
    fun logoutRoom(roomId: String)
    fun startPreview(canvas: ZegoCanvas)
    fun stopPreview()
    fun switchCamera(enable: Boolean)
    fun startPushStream(streamId: String, canvas: ZegoCanvas)
    fun stopPushStream()
    fun mutePushStreamVideo(mute: Boolean)
    fun mutePushStreamAudio(mute: Boolean)
    fun startPullStream(streamId: String, canvas: ZegoCanvas)
    fun stopPullStream(streamId: String)
    fun mutePlayingStringVideo(streamId: String, mute: Boolean)
    fun mutePlayingStreamAudio(streamId: String, mute: Boolean)
    fun updateZegoBeautifyOption(beauty: Double, whiten: Double, rgRed: Double)
    fun release()
}
