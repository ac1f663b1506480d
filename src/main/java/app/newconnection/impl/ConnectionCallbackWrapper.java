/*
 * Callback2 that forwards success and failure to an optional inner callback and does nothing when
 * that callback is null. NewConnectionServiceImpl uses it so its broadcast send accepts a null
 * callback.
 */
package app.newconnection.impl;

import app.conn.send.Callback2;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class ConnectionCallbackWrapper implements Callback2 {
    public final NewConnectionServiceImpl impl;
    public final Callback2 callback;

    public ConnectionCallbackWrapper(NewConnectionServiceImpl impl, Callback2 callback) {

        this.impl = impl;
        this.callback = callback;
    }

    @Override
    public void onFail(int code, @Nullable Throwable t) {
        if (null != callback)
            callback.onFail(code, t);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (null != callback)
            callback.onSuccess(jsonObject);
    }
}
