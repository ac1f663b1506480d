/*
 * Converts a conversation history page from the IM service into chat models and posts it to
 * ConversationViewModel.history; failures only show a toast.
 */
package app.chat.conversation

import android.text.TextUtils
import app.base.util.ToastUtils
import app.dalmelia.converter.MessageListConverter
import com.wellara.gaia.imbizcomponent.entity.ConversationItemEntity
import com.obronix.common.newimcomponent.api.listener.ConversationListListener

class ConversationHistoryListener(val viewModel: ConversationViewModel) :
    ConversationListListener<ConversationItemEntity> {
    override fun onSuccess(conversationList: List<ConversationItemEntity>, hasMore: Boolean) {
        val push = MessageListConverter.convertConversations(conversationList)
        // The flag comes first, as (hasMore, list), which is the reverse of the message history
        // pair; postValue lets this run off the main thread.
        viewModel.history.postValue(Pair(hasMore, push))
    }

    override fun onFailed(code: Int, errorMessage: String) {
        if (code > 0 && !TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showShort(errorMessage)
        }
    }

}
