/*
 * Tracks a message resend. Success removes the message from the presenter's message map and posts
 * (1, message) to resendLiveData. Failure posts (0, chatData), shows any non-empty error and
 * raises alertData for code 100100.
 */
package app.chat.conversation

import android.text.TextUtils
import app.base.util.ToastUtils
import app.log.Logger
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.obronix.common.newimcomponent.api.listener.SendMsgListener

class ResendMessageListener(val viewModel: ChatPresenter) :
    SendMsgListener<ChatMessageItemEntity> {
    override fun onSending(msgEntity: ChatMessageItemEntity) {
        Logger.error("KK", "消息重发中...")
    }

    override fun onSuccess(msgEntity: ChatMessageItemEntity) {
        Logger.error("KK", "消息重发成功...")
        viewModel.messageMap().remove(msgEntity.sequenceId)
        viewModel.resendLiveData().postValue(Pair(1, msgEntity))
    }

    override fun onFailed(code: Int, errorMessage: String, chatData: ChatMessageItemEntity?) {
        Logger.error("KK", "消息重发失败...")
        // chatData may be null here, so observers can receive (0, null).
        viewModel.resendLiveData().postValue(Pair(0, chatData))
        // Unlike the send path, this toast ignores the sign of the code.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showShort(errorMessage)
        }

        // 错误码 100100：通知 alertData
        if (code == 100100) {
            viewModel.alertData().postValue(1)
        }
    }
}
