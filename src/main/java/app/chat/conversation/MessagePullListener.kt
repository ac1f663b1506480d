/*
 * Does the same processing as MessageHistoryListener for pulled messages: status-2 messages go
 * into the message map and portraits are swapped. Only the converted list is posted to pullData,
 * so hasMore is dropped.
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

class MessagePullListener(val viewModel: ChatPresenter) : ChatMessageListener<ChatMessageItemEntity> {
    override fun onSuccess(
        messageList: MutableList<ChatMessageItemEntity>,
        hasMore: Boolean
    ) {
        // Requires the current user model to be a GSUserInfo, because the cast throws otherwise.
        val user = AppUserSdk.getInstance().userModel as GSUserInfo
        for (item in messageList) {
            if (item.status == 2) {
                viewModel.messageMap()[item.sequenceId] = item
            }
            val userInfo = item.userInfo as GSProfile? ?: continue

            // Own messages always take selfPortrait, even when it is null or empty; other senders'
            // portraits change only when otherPortrait is non-empty.
            if (userInfo.uid == user.profile.uid) {
                userInfo.portrait = viewModel.selfPortrait()
            } else if (viewModel.otherPortrait() != null && viewModel.otherPortrait()!!.isNotEmpty()) {
                userInfo.portrait = viewModel.otherPortrait()
            }
        }
        val list = MessageListConverter.convertMessages(messageList)
        viewModel.pullData().postValue(list)
    }

    override fun onFailed(code: Int, errorMessage: String) {
        if (code > 0 && !TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showShort(errorMessage)
        }
    }
}
