package app.chat.model.text

import com.wellara.gaia.imbizcomponent.model.BaseImChatTextModel

/**
 * A group member's text message row (group chats, conversationType 2).
 */
class ChatTextModel(id: Long) : BaseImChatTextModel(id)
