/*
 * Converts incoming chat entities into adapter items, putting a formatted time label ahead of them
 * when the batch arrives far enough after the last shown model, then hides loading and passes them
 * to the adapter.
 */
package app.dalmelia.chat.ui

import app.chat.other.OtherChatMessage
import app.dalmelia.converter.MessageListConverter
import app.recycler.item.Item
import app.util2.TimeHelper
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.obronix.common.newimcomponent.api.listener.OnNewChatMessageListener
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity

class NewMessageListener<T : NWChatMessageEntity<*>>(val fragment: ImChatFragment) :
    OnNewChatMessageListener<ChatMessageItemEntity> {

    override fun onNewMessage(list: List<ChatMessageItemEntity>) {
        // Only the first entity's create time decides whether a label is added.
        val createTime = list[0].createTime
        val l = fragment.adapter.getLastModel()
        var tip: OtherChatMessage? = null
        // E.g. last model at 1,000,000 and new at 1,300,000 differ by exactly 300000, so a label
        // is added; with no last model the gap is measured from 0.
        if (createTime - (l?.createTime ?: 0) >=
            300000
        ) {
            tip = OtherChatMessage(list[0].createTime)
            tip.label = TimeHelper.getInstance().formatDateTime(list[0].createTime)
        }
        val newList = MessageListConverter.convertMessages(list, false)
        val l1 = mutableListOf<Item>()
        tip?.let {
            l1.add(it)
        }
        l1.addAll(newList)
        fragment.scrollHelper.dismissLoading()
        // The label, if any, goes ahead of the converted messages, after those already shown.
        fragment.adapter.onNewMessage(l1)
    }

}
