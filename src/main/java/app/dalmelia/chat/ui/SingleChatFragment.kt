/*
 * Sets up the chat screen for conversation type 2: it supplies the sender strategy and the
 * more-page target, and makes a portrait tap open a gift dialog for the tapped user.
 */
package app.dalmelia.chat.ui

import android.app.Dialog
import app.dalmelia.send.GroupChatSender
import app.dalmelia.send2.ChatSender
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams

class SingleChatFragment : ImChatFragment() {

    override fun getImchatStrategy(): ChatSender {
        return GroupChatSender()
    }

    override fun getConversationType2(): Int {
        return 2
    }

    override fun showGiftDialog(params: ChatComeParams?) {
        super.showGiftDialog(params)
        // The listener is set only after the base showGiftDialog runs, and it builds chat params
        // from the tapped user with type 2.
        adapter.setPortraitClickListener {
            val giftDialog = giftDialog(ChatComeParams(it!!.uid, 2,
                    it.nick, it.portrait))
            giftDialog.show()
        }
    }

    override fun giftDialog(chatParam: ChatComeParams): Dialog {
        return Dialog(requireContext())
    }

    override fun openChatMore() {
        openMorePage(requireContext(), chatParams.targetId, chatParams.conversationType)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
