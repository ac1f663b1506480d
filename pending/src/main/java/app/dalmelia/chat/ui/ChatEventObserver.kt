/*
 * Dispatches chat events by integer code: 0 removes the item with the entity's sequence id, 1
 * shows the new message, schedules that entity's removal 100 ms later and refreshes, 2 updates the
 * item in place.
 */
package app.dalmelia.chat.ui

import app.base.util.MainHandler
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import androidx.lifecycle.Observer as I

class ChatEventObserver<T>(val fragment: ImChatFragment) : I<Pair<Int, ChatMessageItemEntity>> {
    override fun a(t: Pair<Int, ChatMessageItemEntity>) {
        // Any other code falls through with no effect.
        when (t.first) {
            0//删除
            -> fragment.adapter.removeBySequenceId(t.second.sequenceId)
            1 //接收成功
            -> {
                fragment.viewModel.showNewMessage(t.second.content, fragment.requireContext())
                MainHandler.getHandler().postDelayed(ChatEventDelayedTask(this, t), 100)
                fragment.viewModel.refresh()
            }
            2 //更新
            -> fragment.adapter.updateItem(t.second)
        }
    }

}
