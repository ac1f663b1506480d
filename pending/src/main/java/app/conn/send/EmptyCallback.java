package app.conn.send;

import d.b.H;

import org.json.JSONObject;

/**
 * Shared no-op callback, used when the caller does not care about the result.
 */
public final class EmptyCallback implements Callback2 {
        @Override
        public void onFail(int errorCode, @H Throwable throwable) {
        }

        @Override
        public void onSuccess(JSONObject msg) {
        }
    }
