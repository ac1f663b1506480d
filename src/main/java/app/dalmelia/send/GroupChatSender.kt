/*
 * Sends group-chat messages through the IM service obtained from ImServiceLocator. Each method
 * builds a request from the target id in ChatComeParams and sender details from the optional user
 * model. It then hands that request and the caller's listener to the service. Unlike private
 * chats, no receiver name or portrait is sent.
 */
package app.dalmelia.send

import app.im.ImServiceLocator
import app.dalmelia.send2.ChatSender
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.wellara.gaia.imbizcomponent.messagecontent.AudioContent
import com.obronix.common.newimcomponent.api.listener.SendMsgListener
import com.obronix.common.newimcomponent.api.model.request.NWResendGroupMsgRequest
import com.obronix.common.newimcomponent.api.model.request.NWSendGroupImageMsgRequest
import com.obronix.common.newimcomponent.api.model.request.NWSendGroupTextMsgRequest
import com.obronix.common.user.api.NvwaUserModel

class GroupChatSender : ChatSender {
    override fun sendText(
        content: String,
        model: NvwaUserModel<GSProfile>?,
        chatParams: ChatComeParams,
        sendMsgListener: SendMsgListener<ChatMessageItemEntity>
    ) {
        // The sender falls back to uid -1 with a null nick and portrait when model is null; extra
        // is set explicitly to null.
        val sendGroupTxtMsgRequest = NWSendGroupTextMsgRequest.Builder()
            .content(content)
            .targetId(chatParams.targetId)
            .senderInfo(
                model?.uid ?: -1L,
                (model?.profile)?.nick,
                (model?.profile)?.portrait
            )
            .extra(null).build()

        // The class argument matches the listener's ChatMessageItemEntity type.
        ImServiceLocator.getImService().sendGroupTextMessage(sendGroupTxtMsgRequest, ChatMessageItemEntity::class.java, sendMsgListener)
    }

    /**
     * Treats content as an image file URI and sends it as a group image message.
     */
    override fun sendTextWithCallback(
        content: String,
        model: NvwaUserModel<GSProfile>?,
        chatParams: ChatComeParams,
        sendMsgListener: SendMsgListener<ChatMessageItemEntity>
    ) {
        val sendGroupIgMsgRequest = NWSendGroupImageMsgRequest.Builder()
            .fileUri(content)
            .targetId(chatParams.targetId)
            .senderInfo(
                model?.uid ?: -1L,
                (model?.profile)?.nick,
                (model?.profile)?.portrait
            )
            .extra(null).build()

        ImServiceLocator.getImService().sendGroupImageMessage(sendGroupIgMsgRequest, ChatMessageItemEntity::class.java, sendMsgListener)
    }

    /**
     * Resends an existing ChatMessageItemEntity, wrapping it with the current sender info.
     */
    override fun sendMessage(
        model: NvwaUserModel<GSProfile>?,
        chatComeParams: ChatComeParams,
        msgEntity: ChatMessageItemEntity,
        sendMsgListener: SendMsgListener<ChatMessageItemEntity>
    ) {
        val request = NWResendGroupMsgRequest.Builder<ChatMessageItemEntity>()
            .msgEntity(msgEntity)
            .senderInfo(
                model?.uid ?: -1L,
                (model?.profile)?.nick,
                (model?.profile)?.portrait
            )
            .extra(null).build()

        // Unlike the send calls, resendGroupMsg takes no result class, only the request and
        // listener.
        ImServiceLocator.getImService().resendGroupMsg(request, sendMsgListener)
    }

    /**
     * Returns immediately: no request is built and sendMsgListener is never called.
     */
    override fun sendAudio(
        content: AudioContent,
        model: NvwaUserModel<GSProfile>?,
        chatComeParams: ChatComeParams,
        sendMsgListener: SendMsgListener<ChatMessageItemEntity>
    ) {
        // 群聊不发送语音消息
    }
}
