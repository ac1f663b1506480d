/*
 * Handles message results by code: 0 hides loading and sets the item right away, while 1 shows the
 * new message, sets the same item 100 ms later through a delayed task and refreshes the view
 * model.
 */
package app.dalmelia.chat.ui

import app.base.util.MainHandler
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import androidx.lifecycle.Observer as I

class MessageResultObserver<T>(val fragment: ImChatFragment) :
    I<Pair<Int, ChatMessageItemEntity?>> {

    override fun a(t: Pair<Int, ChatMessageItemEntity?>) {
        // Any other code is ignored.
        when (t.first) {
            0 -> {
                fragment.scrollHelper.dismissLoading()
                fragment.adapter.setItem(t.second)
            }
            1 -> {
                fragment.viewModel.showNewMessage(t.second?.content ,fragment.requireContext())
                MainHandler.getHandler().postDelayed(ChatMessageDelayedTask(this, t), 100)
                fragment.viewModel.refresh()
            }
        }
    }



}
