/*
 * Long-connection listener that forwards each message's type and possibly null JSON payload
 * unchanged to GSMatchingActivity.handleMsg.
 */
package app.matching

import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import com.wellara.gaia.videochat.match.GSMatchingActivity
import org.json.JSONObject

class MatchMessageListener(private val activity: GSMatchingActivity) : LongConnectManager.MessageListener {
    override fun onNewMsg(tp: String, data: JSONObject?) {
        activity.handleMsg(tp, data)
    }
}
