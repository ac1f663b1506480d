/*
 * Contract for sending chat messages: text, audio or a prebuilt ChatMessageItemEntity. Each call
 * takes an optional recipient user model and the chat's ChatComeParams, and reports the outcome to
 * a SendMsgListener.
 */
package app.dalmelia.send2

import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.wellara.gaia.imbizcomponent.messagecontent.AudioContent
import com.obronix.common.newimcomponent.api.listener.SendMsgListener
import com.obronix.common.user.api.NvwaUserModel

interface ChatSender {

    fun sendText(text: String, toUser: NvwaUserModel<GSProfile>?, params: ChatComeParams, callback: SendMsgListener<ChatMessageItemEntity>)
    fun sendTextWithCallback(text: String, toUser: NvwaUserModel<GSProfile>?, params: ChatComeParams, callback: SendMsgListener<ChatMessageItemEntity>)

    /**
     * Here the caller builds the message itself, but the recipient is still passed separately.
     */
    fun sendMessage(protoUser: NvwaUserModel<GSProfile>?, params: ChatComeParams, message: ChatMessageItemEntity, callback: SendMsgListener<ChatMessageItemEntity>)

    fun sendAudio(audioContent: AudioContent, toUser: NvwaUserModel<GSProfile>?, params: ChatComeParams, callback: SendMsgListener<ChatMessageItemEntity>)

}
