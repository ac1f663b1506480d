/*
 * A conversation row model that can carry one extra string alongside the fields from
 * BaseImChatModel.
 */
package app.chat.model

import com.wellara.gaia.imbizcomponent.model.chat.BaseImChatModel

/**
 * A group conversation's row in the conversation list (conversationType 2), with extra data: the
 * nick of the last message's sender.
 */
class ChatModelWithExtra(id: String) : BaseImChatModel(id) {
    /**
     * This stays null until setExtraData is called. Readers must allow for null.
     */
    private var extraData: String? = null

    fun setExtraData(extraData: String?) {
        this.extraData = extraData
    }

    fun getExtraData(): String? = extraData
}
