/*
 * Routes incoming connection messages to listeners keyed by subscription ID, and sends outgoing
 * messages through the shared NewConnectionService. Registering a listener subscribes its ID, and
 * the first registration also attaches one NewMsgObserver to the connection service. Unregistering
 * the last listener detaches that observer again, and the observing flag records which of these
 * states applies. Incoming messages are matched by their "liveid", then by their "userid", and
 * each item of their "ms" array is decoded and handed to the matched listener with the event name
 * from the "b" object. A logout clears every registration, because the constructor hooks a
 * LoginOutListener into the login state manager.
 */
package app.caltatra.impl;

import com.obronix.common.baselibcomponent.listener.LoginStateListener;
import com.obronix.common.baselibcomponent.manager.LoginStateObserverManager;
import com.obronix.common.baselibcomponent.utils.GsonManager;
import com.obronix.common.newconnection.api.NewConnectionService;
import com.obronix.common.newconnection.api.entity.ConnMessageEntity;
import com.obronix.common.newconnection.api.entity.MsgItemResEntity;
import com.obronix.common.newconnection.api.listener.ConnMsgListener;
import com.obronix.common.nvwaconnsdk.api.NvwaConnService;
import com.obronix.common.nvwaconnsdk.entity.NvwaConnMessageBodyEntity;

import androidx.annotation.NonNull;

import app.conn.send.Callback2;
import app.log.Logger;
import app.msg.MsgListener;
import app.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Optional;

public class NvwaCaltaTraImpl implements NvwaConnService {

    public static final String TAG = "NvwaCaltaTra";

    /**
     * 默认订阅key
     */
    public static final String DEFAULT_SUBSCRIBE_ID = "global";

    /**
     * Holds one listener per subscription ID, and its key set mirrors the IDs currently subscribed
     * on the connection service.
     */
    public Map<String, ConnMsgListener> listeners = new ConcurrentHashMap<>();
    public LoginOutListener loginListener = new LoginOutListener();
    public NewMsgObserver msgObserver = new NewMsgObserver();
    /**
     * True while msgObserver is registered with the connection service, so the observer is
     * attached once however many IDs are subscribed.
     */
    public AtomicBoolean observing = new AtomicBoolean();

    /**
     * Registers the logout hook at construction, so a logout reaches every instance that has been
     * created.
     */
    public NvwaCaltaTraImpl() {
        LoginStateObserverManager.getInstance().addLoginStateListener(loginListener);
    }

    @Override
    public void registerBroadcastConnMsg(String subscribeID, @NonNull ConnMsgListener listener) {
        Logger.info(TAG, "registerBroadcastConnMsg--->subscribeID:" + subscribeID);
        // Only the first listener for an ID is kept and subscribed; registering the same ID again
        // leaves the old listener in place and does not subscribe a second time.
        if (listeners.get(subscribeID) == null) {
            listeners.put(subscribeID, listener);
            ServiceLocator.getInstance().getService(NewConnectionService.class).subscribe(subscribeID);
        }
        // Attaches the shared observer on the first registration of any ID; later calls skip this
        // because observing is already true.
        if (!observing.get()) {
            ServiceLocator.getInstance().getService(NewConnectionService.class).registerMsgDataCenterObserver(msgObserver);
            observing.set(true);
        }
    }

    @Override
    public void registerBroadcastConnMsg(@NonNull ConnMsgListener listener) {
        registerBroadcastConnMsg(DEFAULT_SUBSCRIBE_ID, listener);
    }

    @Override
    public void unRegisterBroadcastConnMsg() {
        unRegisterBroadcastConnMsg(DEFAULT_SUBSCRIBE_ID);
    }

    @Override
    public void unRegisterBroadcastConnMsg(String subscribeID) {
        Logger.info(TAG, "unRegisterBroadcastConnMsg--->subscribeID:" + subscribeID);
        // Unknown IDs are ignored, so unregistering twice, or unregistering an ID that was never
        // registered, does nothing.
        if (listeners.get(subscribeID) != null) {
            ServiceLocator.getInstance().getService(NewConnectionService.class).unsubscribe(subscribeID);
            listeners.remove(subscribeID);
            // When the last ID goes, the observer is detached and observing is cleared, so the
            // next registration attaches the observer again.
            if (listeners.size() == 0) {
                ServiceLocator.getInstance().getService(NewConnectionService.class).unregisterMsgDataCenterObserver(msgObserver);
                observing.set(false);
            }
        }
    }

    /**
     * Wraps params in a body addressed to the scene ID under the "nvwa.c.bd" broadcast type, then
     * serializes and sends it through sendEntity.
     */
    @Override
    public void sendMessageToScene(String sceneID, Map<String, Object> params, Callback2 callback) {
        // body
        NvwaConnMessageBodyEntity bodyEntity = new NvwaConnMessageBodyEntity(params);

        // broadcast type
        ConnMessageEntity.Broadcast broadcast = new ConnMessageEntity.Broadcast("nvwa.c.bd");

        ConnMessageEntity connMessageEntity = new ConnMessageEntity(broadcast, sceneID, bodyEntity);

        sendEntity(connMessageEntity, callback);
    }

    /**
     * Targets a single user: the ID goes into a one-element recipient list inside the body, the
     * broadcast type is "nvwa.c.thin" and the scene ID is left empty.
     */
    @Override
    public void sendMessageToUser(Long userID, Map<String, Object> params, Callback2 callback) {
        ArrayList<Long> uids = new ArrayList<>();
        uids.add(userID);
        NvwaConnMessageBodyEntity bodyEntity = new NvwaConnMessageBodyEntity(uids, params);
        ConnMessageEntity.Broadcast broadcast = new ConnMessageEntity.Broadcast("nvwa.c.thin");
        ConnMessageEntity connMessageEntity = new ConnMessageEntity(broadcast, "", bodyEntity);
        sendEntity(connMessageEntity, callback);
    }

    /**
     * Converts the entity to org.json through Gson, because the connection service sends a
     * JSONObject. If that parse fails, nothing is sent and the callback, when one is given, gets
     * code -2.
     */
    private void sendEntity(ConnMessageEntity connMessageEntity, Callback2 callback) {
        JSONObject json = null;
        try {
            json = new JSONObject(GsonManager.getInstance().toJson(connMessageEntity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            Logger.info(TAG, "sendMessage:" + json.toString());
            ServiceLocator.getInstance().getService(NewConnectionService.class).send(json, callback);
        } else {
            if (callback != null) {
                callback.onFail(-2, new Throwable("params convert json failed!"));
            }
            Logger.info(TAG, "sendMessage error params convert json failed!");
        }
    }

    /**
     * Stays registered with the connection service while any ID is subscribed; it picks the
     * listener for each message and passes the message to dispatchMessages.
     */
    private class NewMsgObserver implements MsgListener {

        @Override
        public void onNewMsg(JSONObject msg) {
            try {
                Logger.info(TAG, "onNewMsg:" + msg.toString());
                // A message whose "liveid" matches a subscribed ID goes to that listener;
                // otherwise the "userid" is tried, and a message that matches neither is dropped.
                String liveid = msg.optString("liveid");
                ConnMsgListener listener = listeners.get(liveid);
                if (listener == null) { //IM单播数据
                    String userid = msg.optString("userid");
                    listener = listeners.get(userid);
                }
                if (listener != null) {
                    dispatchMessages(msg, listener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the "ev" value of the message's "b" object, or an empty string when "b" is missing
     * or is not an object.
     */
    public static String getEventName(JSONObject msg) {
        return Optional.ofNullable(msg.optJSONObject("b"))
                .map(new JsonEventMapper())
                .orElse("");
    }

    /**
     * Calls the listener once per entry of the "ms" array, in array order, with each entry decoded
     * by Gson into a MsgItemResEntity. A message without that array produces no calls.
     */
    private void dispatchMessages(JSONObject msg, @NonNull ConnMsgListener listener) throws JSONException {
        String event = getEventName(msg);
        String liveid = msg.optString("liveid");
        JSONArray arrays = msg.optJSONArray("ms");
        if (arrays != null) {
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject jsonObject = (JSONObject) arrays.get(i);
                if (jsonObject != null) {
                    MsgItemResEntity itemResEntity = GsonManager.getInstance().fromJson(jsonObject.toString(), MsgItemResEntity.class);
                    // Copies the message's liveid onto each item, so the listener sees the live ID
                    // the item arrived under, whichever key matched.
                    itemResEntity.liveid = liveid;
                    listener.onHandleMessage(event, itemResEntity);
                }
            }
        }
    }

    /**
     * Unsubscribes every registered ID on logout. The ConcurrentHashMap iterator tolerates the
     * removals made inside the loop, and removing the last ID also detaches the observer.
     */
    private class LoginOutListener implements LoginStateListener {

        @Override
        public void onLoginOut() {
            for (Map.Entry<String, ConnMsgListener> entry : listeners.entrySet()) {
                String k = entry.getKey();
                unRegisterBroadcastConnMsg(k);
            }
        }
    }
}
