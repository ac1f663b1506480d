/*
 * A long press on a sender portrait opens a chat for this message through ImChatNavigator.
 * Returning true consumes the long press, so no click follows.
 */
package chat.groupmsg.imgitem

import android.view.View
import app.chat.model.image.ChatImgModel
import im.navigation.ImChatNavigator

internal class PortraitLongClickListener constructor (
        val holder: GroupOtherImgViewHolder,
        val message: ChatImgModel
): View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        ImChatNavigator.openChat(holder.activity, message)
        return true
    }
}
