/*
 * No-op Callback2 behind Callback2.EMPTY, the Builder's default callback, ignoring success and
 * failure alike.
 */
package app.conn.send;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class EmptyCallback implements Callback2 {
        @Override
        public void onFail(int errorCode, @Nullable Throwable throwable) {
        }

        @Override
        public void onSuccess(JSONObject msg) {
        }
    }
