package app.dalmelia.chat.ui

import app.dalmelia.converter.MessageListConverter
import com.wellara.gaia.imbizcomponent.entity.ConversationItemEntity
import com.obronix.common.newimcomponent.api.listener.OnNewConversationListener
import com.obronix.common.newimcomponent.api.model.NWConversationEntity

/**
 * The type parameter T is not used; events arrive as ConversationItemEntity.
 */
class ConversationListener<T : NWConversationEntity>(private val fragment: MsgCenterFragment) : OnNewConversationListener<ConversationItemEntity> {

    override fun onNewConversation(conversationList: MutableList<ConversationItemEntity>) {
        // Incoming conversations are converted to chat models before the adapter merges them; the
        // sync also sends deleted ones (del_status 1), which stay out of the list.
        fragment.msgAdapter.refreshConversations(MessageListConverter.convertConversations(conversationList.filter { it.delStatus == 0 }))
    }
}
