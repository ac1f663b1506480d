/*
 * Sends one-to-one chat messages through the IM service obtained from ImServiceLocator. Each
 * method builds a private request that carries the receiver id, name and portrait from
 * ChatComeParams and sender details from the optional user model. It then passes the request with
 * the caller's listener to the service. Text, image, custom audio and resend each use their own
 * request builder and service call.
 */
package app.dalmelia.send

import app.im.ImServiceLocator
import app.dalmelia.send2.ChatSender
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.wellara.gaia.imbizcomponent.messagecontent.AudioContent
import com.obronix.common.newimcomponent.api.listener.SendMsgListener
import com.obronix.common.newimcomponent.api.model.request.NWResendPrivateMsgRequest
import com.obronix.common.newimcomponent.api.model.request.NWSendPrivateCustomMsgRequest
import com.obronix.common.newimcomponent.api.model.request.NWSendPrivateImageMsgRequest
import com.obronix.common.newimcomponent.api.model.request.NWSendPrivateTextMsgRequest
import com.obronix.common.user.api.NvwaUserModel

class PrivateChatSender : ChatSender {

    override fun sendText(
        content: String,
        model: NvwaUserModel<GSProfile>?,
        chatParams: ChatComeParams,
        sendMsgListener: SendMsgListener<ChatMessageItemEntity>
    ) {
        // Receiver id, name and portrait come from chatParams. The sender falls back to uid -1
        // with a null nick and portrait when model is null. No extra is set here, unlike the group
        // text request.
        val sendTxtMsgRequest = NWSendPrivateTextMsgRequest.Builder()
            .content(content)
            .receiverInfo(chatParams.targetId, chatParams.name, chatParams.portrait)
            .senderInfo(
                model?.uid ?: -1L,
                (model?.profile)?.nick,
                (model?.profile)?.portrait
            ).build()

        // The class argument matches the listener's ChatMessageItemEntity type.
        ImServiceLocator.getImService().sendPrivateTextMessage(sendTxtMsgRequest, ChatMessageItemEntity::class.java, sendMsgListener)
    }

    override fun sendTextWithCallback(
        content: String,
        model: NvwaUserModel<GSProfile>?,
        chatParams: ChatComeParams,
        sendMsgListener: SendMsgListener<ChatMessageItemEntity>
    ) {
        // Treats content as an image file URI and sends it as a private image message.
        val sendIgMsgRequest = NWSendPrivateImageMsgRequest.Builder()
            .fileUri(content)
            .receiverInfo(
                chatParams.targetId,
                chatParams.name,
                chatParams.portrait
            )
            .senderInfo(
                model?.uid ?: -1L,
                (model?.profile)?.nick,
                (model?.profile)?.portrait
            ).build()

        ImServiceLocator.getImService().sendPrivateImageMessage(sendIgMsgRequest, ChatMessageItemEntity::class.java, sendMsgListener)
    }

    override fun sendAudio(
        content: AudioContent,
        model: NvwaUserModel<GSProfile>?,
        chatParams: ChatComeParams,
        sendMsgListener: SendMsgListener<ChatMessageItemEntity>
    ) {
        // 语音走 PrivateCustom：content 为 AudioContent，消息类型为 121
        val request = NWSendPrivateCustomMsgRequest.Builder<AudioContent>()
            .content(content, 121)
            .receiverInfo(chatParams.targetId, chatParams.name, chatParams.portrait)
            .senderInfo(
                model?.uid ?: -1L,
                (model?.profile)?.nick,
                (model?.profile)?.portrait
            ).build()

        // Custom messages go through sendPrivateCustomMessage with the same result class as text
        // and image.
        ImServiceLocator.getImService().sendPrivateCustomMessage(request, ChatMessageItemEntity::class.java, sendMsgListener)
    }

    override fun sendMessage(
        model: NvwaUserModel<GSProfile>?,
        chatParams: ChatComeParams,
        msgEntity: ChatMessageItemEntity,
        sendMsgListener: SendMsgListener<ChatMessageItemEntity>
    ) {
        // Wraps an existing entity for resend with sender and receiver info; extra is explicitly
        // null.
        val request = NWResendPrivateMsgRequest.Builder<ChatMessageItemEntity>()
            .msgEntity(msgEntity)
            .senderInfo(
                model?.uid ?: -1L,
                (model?.profile)?.nick,
                (model?.profile)?.portrait
            )
            .receiverInfo(chatParams.targetId, chatParams.name, chatParams.portrait)
            .extra(null).build()
        // Like the group resend, only the request and listener are passed, with no result class.
        ImServiceLocator.getImService().resendPrivateMsg(request, sendMsgListener)
    }
}
