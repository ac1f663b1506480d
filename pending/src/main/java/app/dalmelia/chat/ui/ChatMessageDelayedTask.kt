/*
 * Deferred step that hides the owner fragment's loading indicator, then sets the pair's possibly
 * null entity on its adapter.
 */
package app.dalmelia.chat.ui

import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity

class ChatMessageDelayedTask(
    val owner: MessageResultObserver<*>,
    val pair: Pair<Int, ChatMessageItemEntity?>
) : Runnable {
    override fun run() {
        owner.fragment.scrollHelper.dismissLoading()
        owner.fragment.adapter.setItem(pair.second)
    }

}
