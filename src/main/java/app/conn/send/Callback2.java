package app.conn.send;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface Callback2 {

    int ERR_NO_CHANNEL = -1; // 连接断开
    int ERR_SEND_FAILED = -2; // 未能成功发送
    int ERR_TIMEOUT = -3; // 超时未收到返回

    /**
     * The default callback in SendRequest.Builder.
     */
    static final Callback2 EMPTY = new EmptyCallback();

    /**
     * @param errorCode 参考上面常量
     * @param throwable 如果有
     */
    void onFail(int errorCode, @Nullable Throwable throwable);

    void onSuccess(JSONObject msg);
}
