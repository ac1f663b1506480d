/*
 * Wraps a Callback2 so that app-level errors in an otherwise successful reply reach the wrapped
 * callback as failures. Both paths do nothing when the wrapped callback is null. The connection is
 * only stored.
 */
package com.obronix.common.core.third;

import androidx.annotation.Nullable;

import app.conn.send.Callback2;

import org.json.JSONObject;

/**
 * 回调包装的目的在于在调用客户端的callback之前，进行框架错误码判断。<br/>
 * 结果中包含字段名为"b"的JSONObject且其中err字段不为0时，表示应用处理的结果错误，此时回调onFail，err为错误码，c为错误信息。<br/>
 */

public class CallbackWrapper implements Callback2 {
    public final ConnectionInterface connection;
    public final Callback2 callback;

    public CallbackWrapper(ConnectionInterface connection, Callback2 callback) {
        this.connection = connection;
        this.callback = callback;
    }

    @Override
    public void onFail(int code, @Nullable Throwable error) {
        if (callback != null) {
            callback.onFail(code, error);
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (callback != null) {
            if (result != null) {
                // A missing "b" object, or an err of 0, lets the result through untouched; optInt
                // also gives 0 when err is absent. For example {"b":{"err":5,"c":"busy"}} becomes
                // onFail(5, Throwable("busy")).
                JSONObject b = result.optJSONObject("b");
                if (b != null) {
                    int err = b.optInt("err");
                    String msg = b.optString("c");
                    if (err != 0) {
                        onFail(err, new Throwable(msg == null ? "" : msg));
                        // Returning here keeps onSuccess from also firing for a reply that carried
                        // an error.
                        return;
                    }
                }
            }
            // Also reached with a null result, which is passed on as is.
            callback.onSuccess(result);
        }
    }
}
