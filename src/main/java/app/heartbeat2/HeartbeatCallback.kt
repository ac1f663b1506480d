/*
 * Callback for a heartbeat send that only logs the outcome under the GSHeartbeatManager tag; the
 * failure code is not logged.
 */
package app.heartbeat2

import app.conn.send.Callback2
import app.log.Logger
import org.json.JSONObject

class HeartbeatCallback : Callback2 {
    override fun onSuccess(response: JSONObject) {
        Logger.infoWithTag("GSHeartbeatManager", "send heartbeat success:$response")
    }

    override fun onFail(code: Int, e: Throwable?) {
        Logger.infoWithTag("GSHeartbeatManager", "send heartbeat error:${e?.message}")
    }
}
