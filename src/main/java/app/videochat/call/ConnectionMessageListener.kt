/*
 * The single listener that CallManager.registerConnectionListener adds; it forwards every
 * long-connection message type and payload to CallManager.handleMessage.
 */
package app.videochat.call

import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import org.json.JSONObject

/**
 * 处理长链接的透传消息
 */
object ConnectionMessageListener : LongConnectManager.MessageListener {
    override fun onNewMsg(tp: String, json: JSONObject?) {
        CallManager.handleMessage(tp, json)
    }

}
