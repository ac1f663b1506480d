/*
 * Drives the state of a message being sent. onSending records it in the message map and sets (2,
 * message) on sendData, success removes it and sets (1, message), and failure sets (0, message).
 * Because setValue is used, these callbacks must arrive on the main thread.
 */
package app.chat.conversation

import android.text.TextUtils
import app.base.util.ToastUtils
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.obronix.common.newimcomponent.api.listener.SendMsgListener

class SendMessageListener(val viewModel: ChatPresenter) :
    SendMsgListener<ChatMessageItemEntity> {
    override fun onSending(msgEntity: ChatMessageItemEntity) {
        viewModel.messageMap()[msgEntity.sequenceId] = msgEntity
        viewModel.sendData().setValue(Pair(2, msgEntity))
    }

    override fun onSuccess(msgEntity: ChatMessageItemEntity) {
        viewModel.messageMap().remove(msgEntity.sequenceId)
        viewModel.sendData().setValue(Pair(1, msgEntity))
    }

    override fun onFailed(code: Int, errorMessage: String, chatData: ChatMessageItemEntity?) {
        // Without the failed message nothing is reported, not even the toast or the alert.
        if (chatData == null) {
            return
        }
        viewModel.sendData().setValue(Pair(0, chatData))
        // Both toasts can fire for one failure when the code is both retryable and positive.
        if (ChatPresenter.isRetryable(code) && !TextUtils.isEmpty(errorMessage)) {
            viewModel.toastData().show(errorMessage)
        }
        if (code > 0 && !TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showShort(errorMessage)
        }
        // 错误码 100100：通知 alertData
        if (code == 100100) {
            viewModel.alertData().postValue(1)
        }
    }
}
