/*
 * Clears the unread badge of one conversation row after the mark-read request succeeds. It zeroes
 * the unread count of the item at the stored position, then asks the adapter to refresh only that
 * row with a payload.
 */
package app.chat.viewholder.factory

import android.text.TextUtils
import app.chat.model.ChatModel
import app.chat.model.ChatModelWithExtra
import com.wellara.gaia.imbizcomponent.entity.GsMarkConversationRead
import com.obronix.common.newimcomponent.api.listener.CommonListener

// 设置标记已读事件回调
class MarkReadListener(val owner: ChatListAdapter, val position: Int) :
    CommonListener<GsMarkConversationRead> {
    override fun onSuccess(read: GsMarkConversationRead?) {
        val ownerList = owner.dataList
        var size = ownerList.size
        var index = position
        // A stale position is rejected here. For example, position 3 in a 3-item list changes
        // nothing.
        if (index >= 0 && size > index) {
            val currentList = owner.dataList
            size = currentList.size
            index = position
            if (index >= 0 && size > index) {
                val item = owner.dataList[position]
                if (item is ChatModel) {
                    item.unReadCount = 0
                }

                // The two type checks are independent, so an item matching both types has its
                // count cleared by each.
                if (item is ChatModelWithExtra) {
                    item.unReadCount = 0
                }

                // Passing a payload makes RecyclerView hand it to the bind call in its payload
                // list instead of doing a plain full rebind.
                owner.notifyItemChanged(position, "payload_msg_local_update")
            }
        }
    }

    override fun onFailed(code: Int, reason: String?) {
        if (code > 0) {
            if (TextUtils.isEmpty(reason)) {
                return
            }
        }
    }
}
