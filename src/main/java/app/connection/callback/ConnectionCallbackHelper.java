/*
 * Sends a JSON message through a ConnectionInterface with a null-tolerant callback. The anonymous
 * Callback2 forwards success and failure only when the caller supplied a callback, so callers may
 * pass null to send without listening for the result.
 */
package app.connection.callback;

import com.obronix.common.core.third.ConnectionInterface;

import app.conn.send.Callback2;

import org.json.JSONObject;

public final class ConnectionCallbackHelper {
    public static void sendWithCallback(final ConnectionInterface connectionInterface, final JSONObject object,
                                        final Callback2 callback) {
        connectionInterface.sendCallbackImpl(object, new Callback2() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (callback != null) {
                    callback.onSuccess(jsonObject);
                }
            }

            @Override
            public void onFail(int code, Throwable t) {
                if (callback != null) {
                    callback.onFail(code, t);
                }
            }
        });
    }
}
