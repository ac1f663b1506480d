/*
 * Bridges long-connection messages to the repository. Each message's type string and its possibly
 * null JSON payload go to dispatchNotification unchanged.
 */
package app.videochat.call

import com.wellara.gaia.commoncomponent.connection.LongConnectManager
import org.json.JSONObject

class LongConnectMessageListener(private val repository: VideoChatRepository) : LongConnectManager.MessageListener {
    override fun onNewMsg(tp: String, requestData: JSONObject?) {
        repository.dispatchNotification(tp, requestData)
    }
}
