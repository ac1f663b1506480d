package app.chat.model.video

import com.wellara.gaia.imbizcomponent.model.BaseImChatVideoModel

/**
 * A group member's video-call record row (group chats, conversationType 2).
 */
class ChatVideoModel(id: Long) : BaseImChatVideoModel(id)
