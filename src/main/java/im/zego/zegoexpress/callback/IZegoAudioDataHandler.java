package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.entity.ZegoAudioFrameParam;

import java.nio.ByteBuffer;

/**
 * The audio data call back.<br>
 * Callback audio data use this interface on callback audio data.
 * <p>
 * After setting the callback, when there is any audio data, the callback would receive the notification.<br>
 * Support audio data callback:<br>
 *     1.SDK engine inner collected audio data {@link ZegoExpressSDKEngine#enableCustomAudioIO}<br>
 *     2.System player audio data {@link ZegoExpressSDKEngine#enableCustomAudioPlaybackProcessing, ZegoExpressSDKEngine#setCustomAudioPlaybackTrackCount}<br>
 *     3.Player audio data {@link ZegoExpressSDKEngine#enableAudioDataCallback}<br>
 * <strong>Note</strong>: When no audio data, no callback.
 */
public abstract class IZegoAudioDataHandler {
    /**
     * Only Used for Android platform. Developer can receive captured audio data.<br>
     * Audio data will call back after enable custom audio IO.<br>
     * Developers can use the data for other processing, but can not modify the data.<br>
     * After enable custom audio capture, developer need call ZegoExpressSDKEngine.sendCustomAudioCaptureAACData() or ZegoExpressSDKEngine.sendCustomAudioCapturePCMData() to send audio data to the SDK for publishing stream to CDN, or for streaming. If not sent, stream will not be published to CDN and streaming will lag.
     *
     * @param data Audio data. The audio data frame format members can refer to ZegoAudioFrameParam we offered.
     * @param dataLength Audio data length.
     * @param param Audio frame param(format). The specific definition of audio frame format can refer to ZegoAudioFrameParam.
     */
    public void onCapturedAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param){};

    /**
     * Audio data of a single playing stream.
     *
     * @param data Audio data. The audio data frame format members can refer to ZegoAudioFrameParam we offered.
     * @param dataLength Audio data length.
     * @param param Audio frame param(format). The specific definition of audio frame format can refer to ZegoAudioFrameParam.
     * @param streamID Stream ID.
     */
    public void onPlayerAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, String streamID){};

    /**
     * Used by all platforms. Developer can receive all streams audio data(including inner playing stream through ZegoAPIExternalVideoRenderFactory.createLocalRenderer.create or ZegoAPIExternalVideoRenderFactory.createRemoteRenderer.create, media player, online KTV stream from partners or other audio data) and streams you pulled from CDN.<br>
     * After enable custom audio playback, your play stream audio data won't be played out through speaker and headphone. So if you want to hear them you need to play them yourself.<br>
     * After enable custom audio playback, developer must call ZegoExpressSDKEngine.sendCustomAudioPlaybackData to send Playing audio data to SDK.
     *
     * Note: Set parameter to support how many audio channel count data to callback, must be called before calling ZegoExpressSDKEngine.enableCustomAudioPlaybackProcessing. But if call setAudioConfig recently and set audio channel count, use channel count your set.
     *
     * @param data Audio data. The audio data frame format members can refer to ZegoAudioFrameParam we offered.
     * @param dataLength Audio data length.
     * @param param Audio frame param(format). The specific definition of audio frame format can refer to ZegoAudioFrameParam.
     */
    public void onPlaybackAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param){};

    /**
     * You can use this callback as SDK's audio input for publishing stream.
     *
     * After set audio mixing data callback by ZegoExpressSDKEngine.enableMixingEncoder, audio mixing data will be callback here.
     *
     * Developer's video recording or mixing stream use the data that get from this function as audio source.
     *
     * @param data Audio data. The audio data frame format members can refer to ZegoAudioFrameParam we offered.
     * @param dataLength Audio data length.
     * @param param Audio frame param(format). The specific definition of audio frame format can refer to ZegoAudioFrameParam.
     */
    public void onMixedAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param){};

    /**
     * Only Used for Android platform. The audio data callback after playing by the remote user stream
     *
     * After this callback is successfully set, if the SDK has a playing stream, it will cyclically trigger the play stream audio data callback according to the previously set parameters (audio data format).
     *
     * @param data Audio data. The audio data frame format members can refer to ZegoAudioFrameParam we offered.
     * @param dataLength Audio data length.
     * @param param Audio frame param(format). The specific definition of audio frame format can refer to ZegoAudioFrameParam.
     */
    @Deprecated
    public void onRemoteAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param){};

}
