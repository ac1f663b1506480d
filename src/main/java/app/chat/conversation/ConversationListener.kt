/*
 * Converts the conversation list returned by the IM service into chat models and posts them to
 * ConversationViewModel.conversations, dropping hasMore; failures only show a toast.
 */
package app.chat.conversation

import android.text.TextUtils
import app.base.util.ToastUtils
import app.dalmelia.converter.MessageListConverter
import com.wellara.gaia.imbizcomponent.entity.ConversationItemEntity
import com.obronix.common.newimcomponent.api.listener.ConversationListListener

class ConversationListener(val viewModel: ConversationViewModel) : ConversationListListener<ConversationItemEntity> {
    override fun onSuccess(conversationList: List<ConversationItemEntity>, hasMore: Boolean) {
        viewModel.conversations.postValue(MessageListConverter.convertConversations(conversationList))
    }

    override fun onFailed(code: Int, errorMessage: String) {
        // Stays silent for a code of zero or below or a blank message, so code -1 shows nothing.
        if (code > 0 && !TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showShort(errorMessage)
        }
    }
}
