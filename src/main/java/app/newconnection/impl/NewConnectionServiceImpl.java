/*
 * Implements the long-connection service mostly by delegating: ConnectionTracker handles
 * lifecycle, sending and topic subscriptions, while ConnectionFacade and
 * NewConnConfigRefreshExecutor handle connection setup and config refresh. The broadcast form of
 * send serialises a ConnMessageEntity with Gson and routes it through whichever
 * NewConnectionService the ServiceLocator returns.
 */
package app.newconnection.impl;

import android.app.Application;
import android.util.Log;

import com.wellara.conn.adapter.track.TrackCa;
import com.wellara.conn.adapter.track.TrackCaHttpBack;
import com.wellara.conn.adapter.track.TrackHeartbeat;
import com.obronix.common.baselibcomponent.base.BaseDataEntity;
import com.obronix.common.baselibcomponent.utils.GsonManager;
import com.obronix.common.newconnection.api.NewConnConfigRefreshExecutor;
import com.obronix.common.newconnection.api.NewConnectionService;
import com.obronix.common.newconnection.api.entity.ConnMessageEntity;

import androidx.annotation.NonNull;

import app.msg.MsgListener;
import app.uint.UInt32;
import app.connection.track.ConnectionTracker;
import app.refresh.LogAdapter;
import app.conn.send.Callback2;
import app.device.DeviceInfo;
import app.service.ServiceLocator;
import app.connection3.ConnectionFacade;

import org.json.JSONException;
import org.json.JSONObject;

public class NewConnectionServiceImpl implements NewConnectionService {

    @Override
    public void init(long userId, Application application, String productId) {
        // Only forwards to ConnectionTracker.init; start(userId) later changes the uid through
        // setUid.
        ConnectionTracker.init(application, userId, productId);
    }

    @Override
    public void setConnRefreshConfigData(Application application, long userId, String appKey) {
            // The user id is wrapped as an unsigned 32-bit value. The config supplier builds a new
            // JSONObject from the device params on each call rather than once, and three tracking
            // connectors are attached before connect.
            ConnectionFacade.getInstance().newBuilder()
                    .setSessionConfig(UInt32.valueOf(userId))
                    .setConfigSupplier(() -> new JSONObject(DeviceInfo.getInstance().getParams().toMap()))
                    .setLogLevel(new LogAdapter())
                    .addConnector(new TrackCa())
                    .addConnector(new TrackHeartbeat())
                    .addConnector(new TrackCaHttpBack())
                    .connect(application);

            // Runs after connect has been called, handing the same user id and app key to the
            // executor that startRefreshConfig also uses.
            NewConnConfigRefreshExecutor.getInstance().setConnData(userId, appKey);
    }

    @Override
    public void startRefreshConfig(Application application) {
        NewConnConfigRefreshExecutor.getInstance().refreshConfig(application);
    }

    @Override
    public void start(long userId) {
        ConnectionTracker.setUid(userId);
    }

    @Override
    public void send(JSONObject jsonObject) {
        send(jsonObject, null);
    }

    @Override
    public void send(JSONObject jsonObject, Callback2 callback) {
        Log.d("ContentValues", "要发送的长连接消息 sendJson: " + jsonObject);
        ConnectionTracker.sendLog(jsonObject, callback);
    }

    @Override
    public void send(String modulesNeedCallback, String data, BaseDataEntity entity, Callback2 callback) {
        try {
            // modulesNeedCallback becomes the Broadcast part of the message next to data and
            // entity, and Gson then serialises the whole object.
            ConnMessageEntity connMsg = new ConnMessageEntity(new ConnMessageEntity.Broadcast(modulesNeedCallback), data, entity);
            String json = GsonManager.getInstance().toJson(connMsg);
            // Sends through the service registered in the ServiceLocator rather than calling
            // this.send directly, and the wrapper lets callback be null.
            NewConnectionService service = ServiceLocator.getInstance().getService(NewConnectionService.class);
            service.send(new JSONObject(json), new ConnectionCallbackWrapper(this, callback));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        ConnectionTracker.clear2();
    }

    @Override
    public void subscribe(String topic) {
        try {
            // Any exception from starting the subscription is printed and swallowed, so callers
            // cannot tell whether the topic was subscribed.
            ConnectionTracker.startSubscription(topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerMsgDataCenterObserver(@NonNull String tagName, @NonNull String topicName, @NonNull MsgListener msgListener) {
        ConnectionTracker.subscribe(tagName, topicName, msgListener);
    }

    @Override
    public void registerMsgDataCenterObserver(@NonNull MsgListener msgListener) {
        // Same as the three-argument form, with empty tag and topic names passed to
        // ConnectionTracker.subscribe.
        ConnectionTracker.subscribe("", "", msgListener);
    }

    @Override
    public void unregisterMsgDataCenterObserver(@NonNull MsgListener msgListener) {
        ConnectionTracker.subscribeListener(msgListener);
    }

    @Override
    public void unsubscribe(String topic) {
        ConnectionTracker.removeSubscription(topic);
    }
}
