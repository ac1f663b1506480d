/*
 * Bridges the long-connection message feed to the matching screen: each message type and its JSON
 * body, possibly null, goes through MatchingMessageParser into handleMatchingInfo.
 */
package app.matching

import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import com.wellara.gaia.videochat.match.GetOrderMaleActivity
import org.json.JSONObject

class NewMessageListener(val activity: GetOrderMaleActivity) : LongConnectManager.MessageListener {

    override fun onNewMsg(tp: String, json: JSONObject?) {
        activity.handleMatchingInfo(MatchingMessageParser.parseMatchingInfo(tp, json))
    }
}
