package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoEngineState;
import im.zego.zegoexpress.constants.ZegoNetworkSpeedTestType;
import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestQuality;
import im.zego.zegoexpress.entity.ZegoPerformanceStatus;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoReliableMessage;
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The event callback.<br>
 * Developers can use this interface to subscribe for common engine events including state notifications, statistics, network related quality and so on.
 */
public abstract class IZegoEventHandler{

    //region Engine Event

    /**
     * Callback for debug error information.
     *
     * Debug errors are caught by SDK. You may ignore these errors or catch the exceptions in your code if needed.
     *
     * @param errorCode Error code, please refer to the error codes documentation for details.
     * @param funcName Function name.
     * @param info Function return error information.
     */
    public void onDebugError(int errorCode, String funcName, String info){};

    /**
     * Callback of SDK engine state update.
     *
     * Developers can be notified of SDK engine running state changes through the callback. Usually no special handling required, log in business scenarios only.
     */
    public void onEngineStateUpdate(ZegoEngineState state){};

    //endregion





    //region Room Event

    /**
     * Callback for updates on user in the room.
     * 
     * Within a room, other users may get offline abnormally because of poor network connectivity. The room server will detect if a user is offline or not and automatically delete it from the room after a certain period of time. SDK will notify users the changes by the callback.<br>
     * 1. The callback would be triggered when there is a user joining the room、being deleted from the room abnormally、logging out from the room.<br>
     * 2. It is recommended that developers update business-related UI in real time during room interaction based on this callback.<br>
     * 3. It is not recommended that developers call business server to update user information during room interaction. If necessary, use a time-delay function for it to avoid frequent requests being made because of events such as intermittent interruptions, multiple users joining the room and their network being poor at the same time.
     *
     * @param roomID Room ID.
     * @param updateType 	Update type.
     * @param userList User information list.
     */
    public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList){};

    /**
     * Callback for updates of the stream list in the room. If you wish to play a stream in the room, you can use this callback to know the `streamID` of the stream being published.<br>
     * In LiveRoom(RoomScenario.GeneralNoLogin), users in the room cannot receive stream update.<br>
     * When streams in the room have added or deleted, the callback will be triggered. It is recommended that developers update business-related UI in real time during room interaction based on this callback.<br>
     * Note: When the ZegoExpressSDKEngine logs out of the room, it will automatically stop playing all streams and there will not be a callback notification.
     *
     * @param roomID Room ID.
     * @param updateType Update type.
     * @param streamList Stream information list.
     * @deprecated Use #onRoomStreamUpdate(String, ZegoUpdateType, ArrayList, JSONObject) instead
     */
    @Deprecated
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList){};

    /**
     * Callback for updates of the stream information list in the room. If you need to get the additional information of the stream, you can get it through this callback notification.<br>
     * When the stream information list is updated, the callback will be triggered. It is recommended that developers update business-related UI in real time during room interaction based on this callback.
     *
     * @param roomID Room ID.
     * @param streamList Stream information list.
     */
    public void onRoomStreamExtraInfoUpdate(String roomID, ArrayList<ZegoStream> streamList){};

    /**
     * Callback for updates on the number of online room users
     * 
     * 
     * @param roomID Room ID
     * @param count Number of online people in the room
     */
    public void onRoomOnlineUserCountUpdate(String roomID, int count){};

    /**
     * Room Status Changed Callback
     *
     * @param roomID     Room ID
     * @param state   Status Code
     * @param errorCode Error Code
     * @param extendedData  Extended Information
     */
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData){};

    /**
     * Callback for updates of the stream list in the room, with extended information.
     *
     * @param roomID Room ID.
     * @param updateType Update type.
     * @param streamList Stream information list.
     * @param extendedData Extended Information.
     */
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData){};

    /**
     * Callback for updates of the room extra information.
     *
     * @param roomID Room ID.
     * @param roomExtraInfoList Room extra information list.
     */
    public void onRoomExtraInfoUpdate(String roomID, ArrayList<ZegoRoomExtraInfo> roomExtraInfoList){};

    /**
     * Callback for receiving a reliable message in the room.
     *
     * @param roomID Room ID.
     * @param message Reliable message.
     */
    @Deprecated
    public void onRoomRecvReliableMessage(String roomID, ZegoReliableMessage message){};

    /**
     * Callback for updates of the reliable message information in the room.
     *
     * @param roomID Room ID.
     * @param messageKey Message key.
     * @param totalCount Total count.
     */
    @Deprecated
    public void onRoomUpdateReliableMessageInfo(String roomID, String messageKey, int totalCount){};

    //endregion





    //region Publisher Event

    /**
     * Callback for notification of state update of a stream published to Zego's RTC server or CDN URL.<br>
     * When a stream's status has changed, the callback will be triggered.
     * 
     * 
     * @param streamID Stream ID.
     * @param state    Stream publishing state.
     * @param errorCode 	 Error code.
     * @param extendedData Extended Information.
     */
    public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData){};

    /**
     * Callback for updates of stream publishing quality. This callback is triggered every 3 seconds by default.
     * You can learn about the current Publishing stream quality from this callback. This includes the audio and video bit rate, number of rendered frames, resolution information,and so on. You can also use this callback for feature development such as custom bit rate display panel.
     * 
     * 
     * @param streamID Stream ID.
     * @param quality Current stream publishing quality information. Including audio and video frame rate, bit rate, etc.
     */
    public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality){};

    /**
     * Publish stream with CDN relay status update callback.
     * 
     * 
     * @param streamID Stream ID.
     * @param infoList Stream info list. Relaying bit rate of current stream.
     */
    public void onPublisherRelayCDNStateUpdate(String streamID, ArrayList<ZegoStreamRelayCDNInfo> infoList){};

    /**
     * Callback for notification that publishing stream captures the first video frame.
     */
    public void onPublisherCapturedVideoFirstFrame(ZegoPublishChannel channel){};

    /**
     * Callback for notification that the publishing stream's resolution has been changed.
     *
     * @param width Resolution Width.
     * @param height Resolution Height.
     * @param channel Publish channel.
     */
    public void onPublisherVideoSizeChanged(int width, int height, ZegoPublishChannel channel){};

    /**
     * Callback for notification of the event that publishing stream captures the first audio frame.
     */
    public void onPublisherCapturedAudioFirstFrame(){};

    //endregion





    //region Player Event

    /**
     * Callback for notification of state update of a playing stream.
     * 
     * 
     * @param streamID Stream ID.
     * @param state stream playing state.
     * @param errorCode Error code.
     * @param extendedData Extended data.
     */
    public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData){};

    /**
     * Callback for updates of stream playing quality. This callback is triggered every 3 seconds by default.
     * You can learn about the current played stream quality from this callback. This includes the audio and video bit rate, number of rendered frames, resolution information,and so on. You can also use this callback for feature development such as custom bit rate display panel.
     * 
     * 
     * @param streamID Stream ID
     * @param quality Current stream playing quality information. Including audio and video frame rate, dropped frame rate, bit rate, etc.
     */
    public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality){};

    /**
     * Callback for media events during playing.
     * This callback will be triggered once notify by streaming media server, corresponding to the relevant reason. Developer can update UI according to notification types.
     *
     * @param streamID Stream ID
     * @param event Media events callback during playing.
     */
    public void onPlayerMediaEvent(String streamID, ZegoPlayerMediaEvent event){};

    /**
     * Callback for notification of the event that a playing stream received the first audio frame.
     * 
     * 
     * @param streamID Stream ID
     */
    public void onPlayerRecvAudioFirstFrame(String streamID){};

    /**
     * Callback for notification of the event that a playing stream received the first video frame.
     * 
     * 
     * @param streamID Current playing stream ID.
     */
    public void onPlayerRecvVideoFirstFrame(String streamID){};

    /**
     * Callback for notification of the event that a playing stream rendered the first video frame.
     * 
     * 
     * @param streamID Current playing stream ID.
     */
    public void onPlayerRenderVideoFirstFrame(String streamID){};

    /**
     * Callback for notification of the event that playing stream's resolution size has been changed.
     * 
     * 
     * @param streamID Current playing stream ID.
     * @param width Resolution Width.
     * @param height Resolution Height.
     */
    public void onPlayerVideoSizeChanged(String streamID, int width, int height){};

    /**
     * Reported when SEI is received in the playing stream
     * 
     * 
     * @param streamID Stream ID.
     * @param data SEI content.
     */
    public void onPlayerRecvSEI(String streamID, byte[] data){};

    //endregion





    //region SoundLevel Event

    /**
     * Callback for updates on remote user's sound level, the callback will callback every 'interval' milliseconds, default is 200 milliseconds callback once. When setting the update time greater than or equal to 100 milliseconds, the new setting takes effect and will callback according to the new frequency.
     *
     * @param soundLevels Sound level for stream ID, the `key` is the stream ID, the `value` is the average volume after the audio is normalized, and the value range is [0.0, 100.0].
     */
    public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels){};

    /**
     * Callback for updates on the current user's sound level, the callback will callback every 'interval' milliseconds, default is 200 milliseconds callback once. When setting the update time greater than or equal to 100 milliseconds, the new setting takes effect and will callback according to the new frequency.
     * 
     * 
     * @param soundLevel Denotes sound level of the captured audio signal. Value range [0.0, 100.0].
     */
    public void onCapturedSoundLevelUpdate(float soundLevel){};

    /**
     * Callback for updates on the current remote-user's audio spectrum, need to be turned on special interface to call back, which is disabled by default. Audio spectrum is turned on by interface startAudioSpectrumMonitor, and closed by stopAudioSpectrumMonitor.
     *
     * @param spectrums Audio spectrum for stream ID, the `key` is the stream ID, the `value` is an array of Float type representing the audio spectrum, the array length is 512, and then value is considered within the range of [0, 1].
     */
    public void onRemoteAudioSpectrumUpdate(HashMap<String, float[]> spectrums){};

    /**
     * Callback for updates on the current capture audio spectrum, need to be turned on special interface to call back, which is disabled by default. Audio spectrum is turned on by interface startAudioSpectrumMonitor, and closed by stopAudioSpectrumMonitor.
     *
     * @param audioSpectrum  denotes sound spectrum of the captured audio signal. The array length is 512, and then value is considered within the range of [0, 1].
     */
    public void onCapturedAudioSpectrumUpdate(float[] audioSpectrum){};

    //endregion




    //region Mixer Event

    /**
     * Callback of the stream mixing task audio's volume.
     *
     * @param soundLevels Sound levels of the mixed inputs, keyed by an integer ID, the `value` is the average volume after the audio is normalized, and the value range is [0.0, 100.0].
     */
    public void onMixerSoundLevelUpdate(HashMap<Integer, Float> soundLevels){};

    /**
     * Callback for mixer relayCDN state.
     *
     * @param taskID Current relayCDN stream mixing task ID.
     * @param infoList Stream info list. Relaying bit rate of current stream mixing task.
     */
    public void onMixerRelayCDNStateUpdate(String taskID, ArrayList<ZegoStreamRelayCDNInfo> infoList){}

    //endregion





    //region Common

    /**
     * Callback for device excetion, such as there is a problem on camera or microphone.
     *
     * @param errorCode Error code.
     * @param deviceName Device name.
     */
    public void onDeviceError(int errorCode, String deviceName){};

    //endregion





    //region RemoteCamera

    /**
     * Callback for remote camera status change.
     *
     * @param streamID Stream ID.
     * @param state Remote camera status
     */
    public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state){};

    /**
     * Callback for remote microphone status change.
     *
     * @param streamID Stream ID.
     * @param state Remote microphone status
     */
    public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state){};

    //endregion





    //region Broadcast Message

    /**
     * Callback for broadcast message received.
     *
     * @param roomID Room ID.
     * @param messageList Broadcast message list.
     */
    public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoBroadcastMessageInfo> messageList){};

    /**
     * Callback for barrage message received.
     *
     * @param roomID Room ID.
     * @param messageList Barrage message list.
     */
    public void onIMRecvBarrageMessage(String roomID, ArrayList<ZegoBarrageMessageInfo> messageList){};

    /**
     * Callback for custom command received.
     *
     * @param roomID Room ID.
     * @param fromUser Sender of the command.
     * @param command Command content.
     */
    public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command){};

    /**
     * Report Performance Status Callback At Intervals
     *
     * @param status current performance status. CPU usage, app memory usage, system memory occupation.
     */
    public void onPerformanceStatusUpdate(ZegoPerformanceStatus status){};

    //endregion





    //region Network Speed Test

    /**
     * Callback for network speed test error.
     *
     * @param errorCode Error code, please refer to the error codes document for details.
     * @param type Network speed test type.
     */
    public void onNetworkSpeedTestError(int errorCode, ZegoNetworkSpeedTestType type){};

    /**
     * Callback for network quality probe result updates.
     *
     * @param quality Real-time network quality probe result.
     * @param type Network speed test type.
     */
    public void onNetworkSpeedTestQualityUpdate(ZegoNetworkSpeedTestQuality quality, ZegoNetworkSpeedTestType type){};

    //endregion

}
