/*
 * One subscription: an event name and a message type, either of which may be "*" to match
 * anything, plus the listener to notify. dispatch notifies once for a payload without ms entries,
 * or once per matching ms entry.
 */
package app.msg;

import android.text.TextUtils;
import android.util.Log;

import app.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgSubscriber {
    public static final String TAG = "MsgDispatcher";
    public String event;
    public String msgType;
    public MsgListener listener;

    public MsgSubscriber(String event, String msgType, MsgListener listener) {
        this.event = event;
        this.msgType = msgType;
        this.listener = listener;
    }

    private boolean matches(String e, String m) {
        boolean ev = (TextUtils.equals(event, "*") || TextUtils.equals(event, e));
        boolean m2 = (TextUtils.equals(msgType, "*") || TextUtils.equals(msgType, m));
        return ev && m2;
    }

    public void dispatch(String event, JSONArray mss, JSONObject payload) {
        // With no ms entries the type is taken as empty, so only subscribers whose msgType is "*"
        // or "" are notified.
        if (mss == null || mss.length() < 1) {
            if (matches(event, "")) {
                listener.onNewMsg(payload);
            }
        } else {
            for (int i = 0, size = mss.length(); i < size; i++) {
                JSONObject ms = mss.optJSONObject(i);
                String msgType = ms.optString("tp");
                if (matches(event, msgType)) {
                    // Before each call the payload's ms is replaced by a one-element array holding
                    // just this entry. With two matching entries the listener runs twice, each
                    // time seeing one entry in the same payload object.
                    JSONArray notify = new JSONArray();
                    notify.put(ms);
                    try {
                        payload.put("ms", notify);
                    } catch (JSONException e) {
                        AppLog.warn(TAG, "更新ms失败 -> " + Log.getStackTraceString(e));
                    }
                    listener.onNewMsg(payload);
                }
            }
        }
    }
}
