/*
 * Hides the loading indicator, then hands each emitted list to the adapter through setList.
 */
package app.dalmelia.chat.ui

import app.recycler.item.Item
import androidx.lifecycle.Observer as I

class MessageListUpdateObserver<T>(val fragment: ImChatFragment) : I<List<Item>> {
    override fun a(t: List<Item>) {
        fragment.scrollHelper.dismissLoading()
        fragment.adapter.setList(t)
    }

}
