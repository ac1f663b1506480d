package app.chat.model

import com.wellara.gaia.imbizcomponent.model.chat.BaseImChatModel

/**
 * A private conversation's row in the conversation list (conversationType 1).
 */
class ChatModel(id: String) : BaseImChatModel(id)
