/*
 * Stand-in for ZEGO Express (im.zego.zegoexpress, the RTC engine, which no registry serves here):
 * the engine as the app drives it. There is no camera, microphone, renderer or media server: the
 * calls are accepted and kept as state (the room, the published stream, the played streams and
 * their views, mutes, the beauty settings), and the event handler hears, on the main thread, what
 * the engine would report for them: the room connecting, the stream publishing and its first
 * captured frame, a played stream playing and its first frame, and quality updates. The first-frame
 * events go through ZegoCallbackHelpers, as the engine's native side hands them over.
 */
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.entity.ZegoBeautifyOption;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ZegoExpressEngine {

    private static ZegoExpressEngine engine;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final long appID;
    private IZegoEventHandler handler;
    private String roomID;
    private ZegoUser user;
    private ZegoCanvas preview;
    private String publishedStream;
    private final Map<String, ZegoCanvas> playing = new LinkedHashMap<>();
    private boolean publishVideoMuted;
    private boolean publishAudioMuted;
    private final Map<String, Boolean> playVideoMuted = new LinkedHashMap<>();
    private final Map<String, Boolean> playAudioMuted = new LinkedHashMap<>();
    private boolean frontCamera = true;
    private boolean cameraEnabled = true;
    private ZegoBeautifyOption beautifyOption = new ZegoBeautifyOption();

    private ZegoExpressEngine(long appID, IZegoEventHandler handler) {
        this.appID = appID;
        this.handler = handler;
    }

    /** Makes the engine (one per process); a second call returns the one there is. */
    public static synchronized ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
                                                              ZegoScenario scenario, Application application,
                                                              IZegoEventHandler eventHandler) {
        if (engine == null) {
            engine = new ZegoExpressEngine(appID, eventHandler);
        }
        return engine;
    }

    /** The engine, or null when none was made. */
    public static synchronized ZegoExpressEngine getEngine() {
        return engine;
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        synchronized (ZegoExpressEngine.class) {
            engine = null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    public long getAppID() {
        return appID;
    }

    public void setEventHandler(IZegoEventHandler eventHandler) {
        this.handler = eventHandler;
    }

    public void loginRoom(String roomID, ZegoUser user) {
        this.roomID = roomID;
        this.user = user;
        fire(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTING, 0, new JSONObject()));
        fire(h -> h.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
    }

    public void logoutRoom(String roomID) {
        if (roomID == null || roomID.equals(this.roomID)) {
            String left = this.roomID;
            stopPublishingStream();
            for (String stream : playing.keySet().toArray(new String[0])) {
                stopPlayingStream(stream);
            }
            this.roomID = null;
            fire(h -> h.onRoomStateUpdate(left, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
        }
    }

    public void startPreview(ZegoCanvas canvas) {
        preview = canvas;
        fire(h -> ZegoCallbackHelpers.callOnPublisherCapturedVideoFirstFrameMethod(h, ZegoPublishChannel.MAIN));
    }

    public void stopPreview() {
        preview = null;
    }

    /**
     * Goes straight to PUBLISHING with error code 0 even when no room is logged in; ZEGO Express
     * publishes only after loginRoom, and otherwise reports a nonzero error code through
     * onPublisherStateUpdate.
     */
    public void startPublishingStream(String streamID) {
        publishedStream = streamID;
        fire(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISH_REQUESTING, 0, new JSONObject()));
        fire(h -> h.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
        // Publish quality is reported once, at fixed frame rates; ZEGO Express keeps sending
        // onPublisherQualityUpdate at a regular interval while the stream is published.
        ZegoPublishStreamQuality quality = new ZegoPublishStreamQuality();
        quality.videoCaptureFPS = 15;
        quality.videoSendFPS = 15;
        fire(h -> h.onPublisherQualityUpdate(streamID, quality));
    }

    public void stopPublishingStream() {
        String stream = publishedStream;
        publishedStream = null;
        if (stream != null) {
            fire(h -> h.onPublisherStateUpdate(stream, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
        }
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        playing.put(streamID, canvas);
        fire(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAY_REQUESTING, 0, new JSONObject()));
        fire(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
        fire(h -> ZegoCallbackHelpers.callOnPlayerRecvVideoFirstFrameMethod(h, streamID));
        // Play quality is reported once, at a fixed receive rate; ZEGO Express keeps sending
        // onPlayerQualityUpdate at a regular interval while the stream plays.
        ZegoPlayStreamQuality quality = new ZegoPlayStreamQuality();
        quality.videoRecvFPS = 15;
        fire(h -> h.onPlayerQualityUpdate(streamID, quality));
    }

    public void stopPlayingStream(String streamID) {
        if (playing.remove(streamID) != null) {
            fire(h -> h.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
        }
    }

    public void mutePublishStreamVideo(boolean mute) {
        publishVideoMuted = mute;
    }

    public void mutePublishStreamAudio(boolean mute) {
        publishAudioMuted = mute;
    }

    public void mutePlayStreamVideo(String streamID, boolean mute) {
        playVideoMuted.put(streamID, mute);
    }

    public void mutePlayStreamAudio(String streamID, boolean mute) {
        playAudioMuted.put(streamID, mute);
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    public void enableCamera(boolean enable) {
        cameraEnabled = enable;
    }

    public void setBeautifyOption(ZegoBeautifyOption option) {
        beautifyOption = option;
    }

    /** The room logged in, or null. */
    public String getRoomID() {
        return roomID;
    }

    /** The stream being published, or null. */
    public String getPublishedStream() {
        return publishedStream;
    }

    /** The streams being played, by id, with their views. */
    public Map<String, ZegoCanvas> getPlayingStreams() {
        return new LinkedHashMap<>(playing);
    }

    public ZegoCanvas getPreview() {
        return preview;
    }

    public boolean isPublishVideoMuted() {
        return publishVideoMuted;
    }

    public boolean isPublishAudioMuted() {
        return publishAudioMuted;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public ZegoBeautifyOption getBeautifyOption() {
        return beautifyOption;
    }

    private interface Event {
        void send(IZegoEventHandler handler);
    }

    private void fire(Event event) {
        main.post(() -> {
            IZegoEventHandler h = handler;
            if (h != null) {
                event.send(h);
            }
        });
    }
}
