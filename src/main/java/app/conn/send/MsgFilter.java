package app.conn.send;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 消息过滤
 */
public interface MsgFilter {

    /**
     * 写入消息id
     */
    void stampId(@NonNull SendRequest req, @NonNull String msgId);

    /**
     * 判断接收到的消息是否是要寻找的消息。
     *
     * @return true 表示要处理该消息
     */
    boolean matches(SendRequest me, JSONObject msg);

}
