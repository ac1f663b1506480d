/*
 * Deferred step that removes the given entity from the owner fragment's adapter, then hides the
 * loading indicator.
 */
package app.dalmelia.chat.ui

import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity

class ChatEventDelayedTask(
    val owner: ChatEventObserver<*>,
    val pair: Pair<Int, ChatMessageItemEntity>
) : Runnable {
    override fun run() {
        owner.fragment.adapter.removeItem(pair.second)
        owner.fragment.scrollHelper.dismissLoading()
    }
}
