package app.dalmelia.chat.ui

import app.recycler.item.Item
import d.t.I

/**
 * Replaces the adapter list and hides the loading indicator.
 */
class MessageListUpdateObserver<T>(val fragment: ImChatFragment) : I<List<Item>> {
    override fun a(t: List<Item>) {
        fragment.scrollHelper.dismissLoading()
        fragment.adapter.setList(t)
    }

}
