/*
 * Conversation entry for the home message list: the id is fixed at construction, and the other
 * fields are mutable with empty or zero defaults.
 */
package com.wellara.gaia.imbizcomponent.model.chat

import androidx.annotation.Keep
import com.wellara.gaia.rmbasecomponent.multyAdapter.model.BaseRecyclerModel

/**
 * 首页消息列表--消息 Item 基类
 */
@Keep
open class BaseImChatModel(
        private val ids: String,
        var portrait: String = "",
        var name: String = "",
        var lastMessage: String = "",
        var lastMessageType: Int = 0,
        var time: Long = 0,
        var unReadCount: Int = 0,
        var conversationType: Int = 0
) : BaseRecyclerModel {

    fun getId(): String {
        return ids
    }

    /**
     * Not a constructor parameter, so it starts at 0 until assigned.
     */
    var targetId: Long = 0

}
