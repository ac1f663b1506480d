/*
 * Handles long-connection pushes. Only for type "im.n.new_msg" with a non-null body, it takes the
 * "msg" object, logs it, parses it into a ChatMessageItemEntity and passes it to ImNotifier. Other
 * types, a missing "msg" or a null parse result are dropped silently.
 */
package app.dalmelia.notify

import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.obronix.common.newimcomponent.api.listener.ImLongConnectionListener
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity
import app.log.Logger
import org.json.JSONObject

object ImNewMsgListener : ImLongConnectionListener {
    override fun onNewMsg(tp: String, o: JSONObject?) {
        if (tp == "im.n.new_msg" && o != null) {

            val msg = o.optJSONObject("msg") ?: return

            Logger.error("KK", "收到的新消息数据:" + msg.toString())


            val chatMsg = NWChatMessageEntity.fromJson(
                msg.toString()
                , ChatMessageItemEntity::class.java
            )
            if (chatMsg != null) {
                ImNotifier.handleMessage(chatMsg)
            }
        }
    }
}
