/*
 * Replaces the adapter's whole item list with each emitted list, hiding the loading indicator
 * first.
 */
package app.dalmelia.chat.ui

import app.recycler.item.Item
import androidx.lifecycle.Observer as I

class ChatMessagesObserver<T>(val fragment: ImChatFragment) : I<List<Item>> {
    override fun a(t: List<Item>) {
        fragment.scrollHelper.dismissLoading()
        fragment.adapter.replaceItems(t)
    }

}
