package app.chat.model.system

import com.wellara.gaia.imbizcomponent.model.BaseImChatServerSystemModel

/**
 * A service card row in a group chat (conversationType 2).
 */
class ChatServerSystemModel(id: Long) : BaseImChatServerSystemModel(id)
