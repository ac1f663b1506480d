/*
 * Long-connection listener that turns each message type and possibly null JSON payload into
 * matching info via MatchingMessageParser, then hands it to GetOrderActivity.
 */
package app.matching

import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import com.wellara.gaia.videochat.match.GetOrderActivity
import org.json.JSONObject

class GetOrderMessageListener(private val activity: GetOrderActivity) : LongConnectManager.MessageListener {
    override fun onNewMsg(tp: String, data: JSONObject?) {
        activity.handleMatchingInfo(MatchingMessageParser.parseMatchingInfo(tp, data))
    }
}
