package app.msg;

import org.json.JSONObject;

/**
 * 消息接收器
 */
public interface MsgListener {
    /**
     * 消息到达
     *
     * @param payload 消息体
     */
    void onNewMsg(JSONObject payload);
}
