/*
 * Specializes the chat fragment for private chats: messages go through a PrivateChatSender, the
 * conversation type is reported as 1, the gift dialog is a plain Dialog with no content, and the
 * more page opens for the current target and conversation type.
 */
package app.dalmelia.chat.ui

import android.app.Dialog
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import app.dalmelia.send.PrivateChatSender
import app.dalmelia.send2.ChatSender

class ChatFragment : ImChatFragment() {


    /**
     * 决定发送方式
     */
    override fun getImchatStrategy(): ChatSender {

        return PrivateChatSender()
    }



    override fun getConversationType2(): Int {
        return 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showGiftDialog(params: ChatComeParams?) {
        super.showGiftDialog(params)

    }

    override fun giftDialog(chatParam: ChatComeParams): Dialog {


            return Dialog(requireActivity())

    }

    override fun openChatMore() {
        openMorePage(
            requireContext(), chatParams.targetId,
            chatParams.conversationType
        )
    }

}
