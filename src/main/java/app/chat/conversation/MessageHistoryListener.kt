/*
 * Handles a page of message history: status-2 messages go into the presenter's message map, sender
 * portraits are swapped for the presenter's cached ones, and the converted list is posted with
 * hasMore to historyData.
 */
package app.chat.conversation

import android.text.TextUtils
import app.base.util.ToastUtils
import app.dalmelia.converter.MessageListConverter
import app.user.AppUserSdk
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.obronix.common.newimcomponent.api.listener.ChatMessageListener

class MessageHistoryListener(val viewModel: ChatPresenter) : ChatMessageListener<ChatMessageItemEntity> {
    override fun onSuccess(
        messageList: MutableList<ChatMessageItemEntity>,
        hasMore: Boolean
    ) {
        val user = AppUserSdk.getInstance().userModel as GSUserInfo
        for (item in messageList) {
            if (item.status == 2) {
                // Keyed by sequenceId, so a repeated id keeps the last item.
                viewModel.messageMap()[item.sequenceId] = item
            }
            // The map step above runs first, so a message without sender info is still recorded;
            // only the portrait step is skipped.
            val userInfo = item.userInfo as GSProfile? ?: continue

            if (userInfo.uid == user.profile.uid) {
                userInfo.portrait = viewModel.selfPortrait()
            } else if (viewModel.otherPortrait() != null && viewModel.otherPortrait()!!.isNotEmpty()) {
                userInfo.portrait = viewModel.otherPortrait()
            }
        }
        val list = MessageListConverter.convertMessages(messageList)
        viewModel.historyData().postValue(Pair(list, hasMore))
    }

    override fun onFailed(code: Int, errorMessage: String) {
        if (code > 0 && !TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showShort(errorMessage)
        }
    }
}
