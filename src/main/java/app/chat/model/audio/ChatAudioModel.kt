package app.chat.model.audio

import com.wellara.gaia.imbizcomponent.model.BaseImChatAudioModel

/**
 * A group member's voice message row (group chats, conversationType 2).
 */
class ChatAudioModel(id: Long) : BaseImChatAudioModel(id)
