/*
 * Receives downstream long-connection messages from NewConnectionService and hands them out by
 * topic to registered ImLongConnectionListener instances. One shared instance owns a single
 * observer. registerObserver attaches that observer to the connection service once, guarded by the
 * registered flag, and unregisterObserver detaches it again. Each incoming batch is unpacked from
 * its "ms" array into topic and body pairs. notifyListeners then passes every pair to each
 * listener in list order.
 */
package app.im.core;

import android.util.Log;

import com.obronix.common.newconnection.api.NewConnectionService;
import com.obronix.common.newimcomponent.api.listener.ImLongConnectionListener;

import app.service.ServiceLocator;
import app.msg.MsgListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息分发管理器；
 */
public class ImLongConnectionManager {

    /**
     * The holder class is initialized only on the first getInstance call, so the shared instance
     * is created lazily, and JVM class initialization creates it exactly once.
     */
    private static class ManagerHolder {
        public static final ImLongConnectionManager INSTANCE = new ImLongConnectionManager();

        public static ImLongConnectionManager getInstance() {
            return INSTANCE;
        }
    }

    public static ImLongConnectionManager getInstance() {
        return ManagerHolder.getInstance();
    }


    public ImLongConnectionManager() {
    }

    public MsgDataCenterObserver observer = new MsgDataCenterObserver();


    /**
     * The flag turns repeated calls into no-ops, so the observer reaches the service once until
     * unregisterObserver resets the flag.
     */
    public void registerObserver() {
        if (!registered) {
            //注册消费者
            ServiceLocator.getInstance().getService(NewConnectionService.class).registerMsgDataCenterObserver(observer);
            registered = true;
        }
    }

    public void unregisterObserver() {
        if (registered) {
            //注销消费者
            ServiceLocator.getInstance().getService(NewConnectionService.class).unregisterMsgDataCenterObserver(observer);
            registered = false;
        }
    }

    /**
     * Read and written by registerObserver and unregisterObserver. It starts false, so the first
     * registerObserver call reaches the service.
     */
    public boolean registered = false;

    private class MsgDataCenterObserver implements MsgListener {

        /**
         * {"ms": [ {"tp":"..." ,"bd":{}},  {"tp":"..." ,"bd":{}} ]}
         */
        @Override
        public void onNewMsg(JSONObject message) {
            // Example: {"ms":[{"tp":"a","bd":{}}]} produces one notifyListeners("a", {}) call. A
            // message with no "ms" array is dropped entirely.
            JSONArray array = message.optJSONArray("ms");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject newMessage = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped without stopping the rest of the
                // batch.
                if (newMessage == null) {
                    continue;
                }
                // A missing "tp" key still passes the null check below, because optString returns
                // an empty string for a missing key.
                String tp = newMessage.optString("tp");
                // bd is null when the key is absent or not an object, and listeners receive that
                // null as is.
                JSONObject bd = newMessage.optJSONObject("bd");
                if (tp != null) {
                    notifyListeners(tp, bd);
                }
            }
        }
    }


    /**
     * CopyOnWriteArrayList lets notifyListeners iterate while other threads add or remove
     * listeners, with no lock needed.
     */
    public List<ImLongConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public void removeListener(ImLongConnectionListener li) {
        listeners.remove(li);
    }

    /**
     * synchronized keeps the contains-then-add check atomic across concurrent addListener calls,
     * so one listener is never stored twice; removeListener needs no lock because remove on this
     * list is atomic.
     */
    public synchronized void addListener(ImLongConnectionListener li) {
        if (!listeners.contains(li)) {
            listeners.add(li);
        }
    }

    /**
     * Listeners are called on the same thread as onNewMsg. Adding or removing a listener from
     * inside onNewMsg does not affect the snapshot being iterated.
     */
    private void notifyListeners(@NonNull String tp, @Nullable JSONObject message) {
        Log.d("ImLongConnection", "IM 收到的下行消息： tp：" + tp + "    bd: " + message + "   时间：" + System.currentTimeMillis());
        for (ImLongConnectionListener li : listeners) {
            li.onNewMsg(tp, message);
        }
    }
}
