/*
 * Routes messages from a shared long-connection service to registered listeners, and sends
 * broadcast messages through that service. A single lazily created instance subscribes to the 1v1
 * video chat topic when it is built. connect registers an inner observer with the connection
 * service and disconnect removes it; both are guarded by hasRegister, so repeated calls do
 * nothing. Incoming frames reach ConnectionListener, which filters heartbeat events and fans out
 * each entry of the ms array by topic to every MessageListener.
 */
package com.wellara.gaia.commoncomponent.connection;

import android.util.Log;

import app.device.DeviceInfo;
import app.heartbeat.HeartbeatCallback;
import app.user.AppUserSdk;
import app.service.ServiceLocator;
import app.msg.MsgListener;

import com.wellara.gaia.commoncomponent.user.entity.GSLongConnectBean;
import com.quavatro.ingkee.base.utils.ProguardKeep;
import com.obronix.common.baselibcomponent.utils.GsonManager;
import com.obronix.common.newconnection.api.NewConnectionService;
import com.obronix.common.newconnection.api.entity.ConnMessageEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 长链接总线
 */
public class LongConnectManager implements ProguardKeep {

    public static final String TP_1V1 = "global_1v1_video_chat";

    public ConnectionListener longConnectionListener = new ConnectionListener();
    public boolean hasRegister = false;
    public List<MessageListener> msgListeners = new CopyOnWriteArrayList<>();

    public LongConnectManager() {
        // 自动订阅 global_1v1_video_chat 事件
        ServiceLocator.getInstance().getService(NewConnectionService.class).subscribe(TP_1V1);
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees that this happens once.
     */
    private static class InstanceHolder {
        public static final LongConnectManager instance = new LongConnectManager();

        public static LongConnectManager getInstance() {
            return instance;
        }
    }

    public static LongConnectManager getInstance() {
        return InstanceHolder.getInstance();
    }


    public void connect() {
        if (!hasRegister) {
            ServiceLocator.getInstance().getService(NewConnectionService.class).registerMsgDataCenterObserver(longConnectionListener);
            hasRegister = true;
        }
    }


    public void disconnect() {
        if (hasRegister) {
            ServiceLocator.getInstance().getService(NewConnectionService.class).unregisterMsgDataCenterObserver(longConnectionListener);
            hasRegister = false;
        }
    }

    /**
     * Synchronized so that the contains-then-add check cannot interleave with another
     * registration; duplicates are ignored, so each listener receives each message once.
     */
    public synchronized void registerListener(MessageListener listener) {
        if (!msgListeners.contains(listener)) {
            msgListeners.add(listener);
        }
    }

    public void unRegisterListener(MessageListener listener) {
        msgListeners.remove(listener);
    }

    private void dispatchEvent(@NonNull String tp, @Nullable JSONObject msgObj) {
        // Listeners may register or unregister inside onNewMsg; this loop iterates a snapshot.
        for (MessageListener listener : msgListeners) {
            listener.onNewMsg(tp, msgObj);
        }
    }

    /**
     * Builds the outgoing frame by serializing a Broadcast entity for eventTopic with Gson and
     * reparsing it as a JSONObject. It then adds bd (the payload), userid, gid, and atom, a copy
     * of the device parameters as a JSON object.
     */
    public void sendLongCnnMsg(String eventTopic, String gid, JSONObject msgObj) {
        ConnMessageEntity messageEntity = new ConnMessageEntity(new ConnMessageEntity.Broadcast(eventTopic), "", null);
        String testStr = GsonManager.getInstance().toJson(messageEntity);
        JSONObject entity = null;
        try {
            entity = new JSONObject(testStr);
            entity.put("bd", msgObj);
            entity.put("userid", AppUserSdk.getInstance().getUid());
            entity.put("gid", gid);
            JSONObject atom = new JSONObject(DeviceInfo.getInstance().getParams().toMap());
            entity.put("atom", atom);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceLocator.getInstance().getService(NewConnectionService.class).send(entity, new HeartbeatCallback(this));
    }


    /**
     * tp is the message topic; msgObj is the entry's bd object, which is null when the entry has
     * no object under bd.
     */
    public interface MessageListener {

        void onNewMsg(@NonNull String tp, @Nullable JSONObject msgObj);
    }


    private class ConnectionListener implements MsgListener {

        @Override
        public void onNewMsg(JSONObject msgObj) {
            Log.d(LongConnectManager.class.getSimpleName(), "长链接总线----收到的下行消息：" + msgObj);
            // Any failure while parsing or reading the bean is swallowed, so the frame falls
            // through to the ms handling below.
            try {
                GSLongConnectBean bean = GsonManager.getInstance().fromJson(msgObj.toString(), GSLongConnectBean.class);
                // Heartbeat frames stop here and never reach the per-topic loop; only an err of
                // 604 is forwarded, as a fresh {"err":604} object under the heartbeat event name.
                if (bean != null && bean.getB() != null && bean.getB().getEv().equals("nvwa.uc.n.hb")) {
                    if (bean.getB().getErr() == 604) {
                        dispatchEvent("nvwa.uc.n.hb", new JSONObject("{\"err\":604}"));
                    }
                    return;
                }
            } catch (Exception ignored) {
            }

            // A frame without an ms array is dropped. For example, {"ms":[{"tp":"a","bd":{}},5]}
            // dispatches topic a with its bd and skips 5 because it is not an object.
            JSONArray msgArray = msgObj.optJSONArray("ms");
            if (msgArray == null) {
                return;
            }
            for (int i = 0; i < msgArray.length(); ++i) {
                JSONObject msg = msgArray.optJSONObject(i);
                if (msg == null) {
                    continue;
                }
                String tp = msg.optString("tp");
                JSONObject bd = msg.optJSONObject("bd");
                if (tp != null) {
                    dispatchEvent(tp, bd);
                }
            }
        }
    }
}
