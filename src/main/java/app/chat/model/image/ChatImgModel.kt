package app.chat.model.image

import com.wellara.gaia.imbizcomponent.model.BaseImChatImgModel

/**
 * A group member's image message row (group chats, conversationType 2).
 */
class ChatImgModel(id: Long) : BaseImChatImgModel(id)
