/*
 * The constructor values are fixed except conversationType, which is a var. The two Int extras
 * start at 0 until set. Serializable lets the object go into an Intent extra.
 */
package com.wellara.gaia.commoncomponent.routerparam

import java.io.Serializable

/**
 * Extras of the chat page (/im/chat, extra "chat_params"): the peer or group (targetId,
 * conversationType), its name and portrait, the type of the last message and whether the gift
 * wall opens.
 */
class ChatComeParams(
        val targetId: Long,
        var conversationType: Int,
        val name: String?,
        val portrait: String?
) : Serializable {

    var lastMsgType: Int = 0

    var isOpenGiftWall: Int = 0
}
