/*
 * Logs the outcome of sending a heartbeat under the tag GSHeartbeatManager, at error level for
 * both success and failure.
 */
package app.heartbeat;

import com.wellara.gaia.commoncomponent.connection.LongConnectManager;

import androidx.annotation.Nullable;

import app.conn.send.Callback2;
import app.log.Logger;

import org.json.JSONObject;

public class HeartbeatCallback implements Callback2 {
    public final LongConnectManager connectionManager;

    public HeartbeatCallback(LongConnectManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public void onSuccess(JSONObject json) {
        Logger.errorWithTag("GSHeartbeatManager", "send heartbeat success:" + json.toString());
    }

    @Override
    public void onFail(int statusCode, @Nullable Throwable error) {
        // A null error logs an empty message, and the status code is not logged.
        Logger.errorWithTag("GSHeartbeatManager", "send heartbeat error:" + (error != null ? error.getMessage() : ""));
    }
}
