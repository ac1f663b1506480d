/*
 * Runnable posted by KeyboardVisibilityListener. It scrolls the fragment's message list to its
 * last item, reaching the fragment through that listener.
 */
package app.dalmelia.chat.ui

import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.view.MsgRecyclerView

class ScrollToBottomTask(val host: KeyboardVisibilityListener) : Runnable {
    override fun run() {
        // This runs after a delay, so the fragment view may already be gone; in that case the safe
        // calls skip the scroll.
        host.fragment.view?.findViewById<MsgRecyclerView>(R.id.recyclerView)
            ?.let { msgRecyclerView ->
                msgRecyclerView.scrollToPosition(
                    host.fragment.view?.findViewById<MsgRecyclerView>(R.id.recyclerView)?.adapter!!.itemCount - 1
                )
            }
    }
}
