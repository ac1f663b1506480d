/*
 * Turns one received chat message into an OtherChatMessage, with the content text as its label and
 * the creation time as its local id, and sets it on receivedLiveData; failures are ignored.
 */
package app.chat.conversation

import app.chat.other.OtherChatMessage
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.obronix.common.newimcomponent.api.listener.CommonListener

class ReceivedMessageListener(val viewModel: ChatPresenter) :
    CommonListener<ChatMessageItemEntity> {
    override fun onSuccess(chatData: ChatMessageItemEntity?) {
        // A null chatData still yields a message, with a null id, label and local id.
        val otherChat = OtherChatMessage(chatData?.messageId)
        otherChat.label = chatData?.content?.content
        otherChat.localId = chatData?.createTime
        viewModel.receivedLiveData().setValue(listOf(otherChat))
    }

    override fun onFailed(code: Int, msg: String?) {

    }

}
