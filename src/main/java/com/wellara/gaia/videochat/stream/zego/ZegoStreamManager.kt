/*
 * Wraps one ZEGO Express engine behind ZegoEngineWrapper. Every call goes through the engine
 * getter, which reuses the engine already present in the process or else creates one from the
 * manifest meta-data, so the first call of any method creates it. Engine callbacks pass through
 * eventHandler to whatever listener init last stored, and they are dropped before init or after
 * release. Played stream ids are tracked in pulled so that release can stop all of them, then stop
 * publishing and preview, and detach the handler.
 */
package com.wellara.gaia.videochat.stream.zego

import android.content.pm.PackageManager
import app.util3.AppEnv
import app.videochat.zego.RoomEventListener
import app.videochat.zego.ZegoEngineWrapper
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoBeautifyOption
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import java.util.ArrayList

/**
 * The video chat's streams on ZEGO Express: one engine for the app (its app id and sign from the
 * manifest meta-data ZEGO_APP_ID / ZEGO_APP_SIGN), whose room, stream and quality events go to the
 * listener given to init.
 */
class ZegoStreamManager : ZegoEngineWrapper {

    private var listener: RoomEventListener? = null
    /**
     * Ids of the streams started by startPullStream and not yet stopped. It is a list, so an id
     * started twice is held twice and needs two stopPullStream calls to leave it.
     */
    private val pulled = mutableListOf<String>()

    /**
     * The one handler given to the engine at creation and again in init. Each callback reads
     * listener at call time, so replacing or clearing listener needs no new handler.
     */
    private val eventHandler = object : IZegoEventHandler() {
        override fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, streamList: ArrayList<ZegoStream>) {
            listener?.onRoomStreamUpdate(roomID, updateType, streamList)
        }

        override fun onPlayerQualityUpdate(streamID: String, quality: ZegoPlayStreamQuality) {
            listener?.onPlayStreamQuality(streamID, quality)
        }

        override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
            listener?.onPublishStreamQuality(streamID, quality)
        }
    }

    /**
     * Looked up on every access rather than stored: whenever getEngine returns null, the next
     * access creates a new engine with this handler.
     */
    private val engine: ZegoExpressEngine
        get() = ZegoExpressEngine.getEngine() ?: createEngine()

    private fun createEngine(): ZegoExpressEngine {
        val app = AppEnv.getApplication()
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        // Reading with get and then toString accepts the value whether the manifest holds it as a
        // number or as text, before it is parsed as a Long.
        val appId = meta?.get("ZEGO_APP_ID")?.toString()?.toLongOrNull() ?: 0L
        val appSign = meta?.getString("ZEGO_APP_SIGN") ?: ""
        return ZegoExpressEngine.createEngine(appId, appSign, false, ZegoScenario.COMMUNICATION, app, eventHandler)
    }

    override fun init(listener: RoomEventListener) {
        this.listener = listener
        // Setting the handler again also covers an engine that getEngine returned without this
        // manager having created it.
        engine.setEventHandler(eventHandler)
    }

    override fun loginRoom(roomId: String, userProfile: GSProfile) {
        // The ZEGO user id is the profile uid as text, and its name is the nick, or the uid again
        // when nick is null.
        engine.loginRoom(roomId, ZegoUser(userProfile.uid.toString(), userProfile.nick ?: userProfile.uid.toString()))
    }

    override fun logoutRoom(roomId: String) {
        engine.logoutRoom(roomId)
    }

    override fun startPreview(canvas: ZegoCanvas) {
        engine.startPreview(canvas)
    }

    override fun stopPreview() {
        engine.stopPreview()
    }

    override fun switchCamera(enable: Boolean) {
        engine.useFrontCamera(enable)
    }

    override fun startPushStream(streamId: String, canvas: ZegoCanvas) {
        // Preview starts on the given canvas before publishing begins, and stopPushStream undoes
        // the two in reverse order.
        engine.startPreview(canvas)
        engine.startPublishingStream(streamId)
    }

    override fun stopPushStream() {
        engine.stopPublishingStream()
        engine.stopPreview()
    }

    override fun mutePushStreamVideo(mute: Boolean) {
        engine.mutePublishStreamVideo(mute)
    }

    override fun mutePushStreamAudio(mute: Boolean) {
        engine.mutePublishStreamAudio(mute)
    }

    override fun startPullStream(streamId: String, canvas: ZegoCanvas) {
        // Recorded before playing starts, so release can stop this stream even if stopPullStream
        // is never called for it.
        pulled.add(streamId)
        engine.startPlayingStream(streamId, canvas)
    }

    override fun stopPullStream(streamId: String) {
        pulled.remove(streamId)
        engine.stopPlayingStream(streamId)
    }

    override fun mutePlayingStringVideo(streamId: String, mute: Boolean) {
        engine.mutePlayStreamVideo(streamId, mute)
    }

    override fun mutePlayingStreamAudio(streamId: String, mute: Boolean) {
        engine.mutePlayStreamAudio(streamId, mute)
    }

    override fun updateZegoBeautifyOption(beauty: Double, whiten: Double, rgRed: Double) {
        val option = ZegoBeautifyOption()
        option.polishStep = beauty
        option.whitenFactor = whiten
        option.sharpenFactor = rgRed
        engine.setBeautifyOption(option)
    }

    /** Stops what this manager publishes and plays, and lets go of the engine's events. */
    override fun release() {
        // Calls getEngine directly instead of the getter, so releasing when no engine exists
        // returns without creating one.
        val engine = ZegoExpressEngine.getEngine() ?: return
        // Iterates a copy of pulled and then clears it, and a duplicated id gets one stop call per
        // entry.
        pulled.toList().forEach { engine.stopPlayingStream(it) }
        pulled.clear()
        engine.stopPublishingStream()
        engine.stopPreview()
        engine.setEventHandler(null)
        listener = null
    }
}
