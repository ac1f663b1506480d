/*
 * Reacts to group messages from the long-link model: when the message content's uid is the current
 * user's, the fragment deletes the matching conversation.
 */
package app.dalmelia.chat.ui

import app.im.group.quit.QuitGroupListener
import app.user.AppUserSdk
import com.wellara.gaia.imbizcomponent.entity.ImGroupMessageEntity

class NewMessageCallback(val fragment: MsgCenterFragment) : QuitGroupListener() {

    override fun onNewData(imGroupMessageEntity: ImGroupMessageEntity?) {
        super.onNewData(imGroupMessageEntity)
        val uid = AppUserSdk.getInstance().uid
        // A missing group id or conversation type falls back to 0.
        val targetId = imGroupMessageEntity?.group_info?.group_id ?: 0
        val conversationType = imGroupMessageEntity?.msg?.conversation_type ?: 0
        if (imGroupMessageEntity?.msg?.content?.uid != null && uid == imGroupMessageEntity?.msg?.content?.uid) {
            fragment.deleteMsg(targetId, conversationType)
        }
    }

}
