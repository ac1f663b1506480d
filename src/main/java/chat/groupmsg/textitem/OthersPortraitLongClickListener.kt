/*
 * Opens a chat for the long-pressed text message through ImChatNavigator, using the holder's
 * activity. Returning true consumes the long press.
 */
package chat.groupmsg.textitem

import android.view.View
import app.chat.model.text.ChatTextModel
import im.navigation.ImChatNavigator

internal class OthersPortraitLongClickListener constructor (
        val holder: GroupOthersTextViewHolder,
        val message: ChatTextModel
): View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        ImChatNavigator.openChat(holder.activity,message)
        return true
    }
}
