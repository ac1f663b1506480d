/*
 * Process-wide hub that parses incoming JSON payloads and fans them out to subscribers. listen
 * hands the raw payload to CommonUtils.parseJson with a MsgConsumer, which calls dispatchIfMatch
 * for each JSONObject it is given. Objects passing the session filter go to deliver. deliver reads
 * the event name from b.ev and the ms array once, then offers both to every MsgSubscriber in list
 * order.
 */
package app.msg;

import androidx.annotation.NonNull;

import app.channel.AppCharsets;
import app.util.AppLog;
import app.util.CommonUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.function.Predicate;

public class MsgCenter {
    public static final MsgCenter instance = new MsgCenter();

    public static MsgCenter getInstance() {
        return instance;
    }

    /**
     * Copy-on-write, so subscribe and unsubscribe may run while deliver iterates; each loop walks
     * a snapshot.
     */
    public List<MsgSubscriber> subscribers = new CopyOnWriteArrayList<>();

    /**
     * 分发新消息到订阅者
     */
    private void deliver(JSONObject payload) {
        String event = getEventName(payload);
        JSONArray mss = payload.optJSONArray("ms");
        for (MsgSubscriber s : subscribers) {
            s.dispatch(event, mss, payload);
        }
    }

    /**
     * 订阅指定主题的指定类型消息
     *
     * @param event    消息主题
     * @param msgType  消息类型
     * @param listener 订阅者
     */
    public void subscribe(@NonNull String event, @NonNull String msgType, @NonNull MsgListener listener) {
        subscribers.add(new MsgSubscriber(event, msgType, listener));
    }

    public void unsubscribe(@NonNull MsgListener listener) {
        // Removing inside the loop works because the iterator walks a snapshot; every subscription
        // holding this exact listener instance is removed.
        for (MsgSubscriber m : subscribers) {
            if (m.listener == listener) {
                subscribers.remove(m);
            }
        }
    }

    public final void listen(AppCharsets c, Predicate<JSONObject> sessionFilter) {
        CommonUtils.parseJson(c.payload, new MsgConsumer(this, sessionFilter));
    }

    /**
     * @param sessionFilter 是否支持消息分发
     * @param json          消息内容
     */
    public void dispatchIfMatch(Predicate<JSONObject> sessionFilter, JSONObject json) {
        if (sessionFilter.test(json)) {
            deliver(json);
        } else {
            AppLog.debug("MsgCenter", "发现gid不一致的消息");
        }
    }

    public static String getEventName(JSONObject payload) {
        JSONObject b = payload.optJSONObject("b");
        if (b == null) {
            // Without a b object the event name is empty, matching only subscribers whose event is
            // "*" or "".
            return "";
        }
        return b.optString("ev");
    }
}
