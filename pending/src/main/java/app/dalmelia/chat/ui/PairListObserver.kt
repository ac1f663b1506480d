/*
 * Updates adapter items from the pair's list and enables load-more only when the pair's flag is
 * true.
 */
package app.dalmelia.chat.ui

import app.recycler.item.Item
import androidx.lifecycle.Observer as I

class PairListObserver<T>(val fragment: ImChatFragment) : I<Pair<List<Item>, Boolean>> {
    override fun a(t: Pair<List<Item>, Boolean>) {
        fragment.adapter.updateItems(t.first)
        fragment.loadMoreDelegate.isEnabled = t.second
    }

}
