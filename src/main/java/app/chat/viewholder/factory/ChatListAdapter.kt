/*
 * RecyclerView adapter over a mutable list of conversation models, matched by getId. replaceAll
 * loads the first page. addAll appends older pages without duplicating rows. refreshConversations
 * moves changed conversations to the top. updateConversation reloads unread counts from
 * ImRepository. Taps and long presses read the holder's current position, and server deletes find
 * their row again by id, so rows that moved in the meantime are still handled correctly.
 */
package app.chat.viewholder.factory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.util.ToastUtils
import app.chat.db.ImRepository
import app.dalmelia.converter.ConversationApi
import app.im.ImManager
import app.im.ImServiceLocator
import app.util2.TimeHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.obronix.common.newimcomponent.api.listener.CommonListener
import com.obronix.common.newimcomponent.api.model.request.NWMarkConversationReadRequest
import com.wellara.gaia.R
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.imbizcomponent.entity.GsDeleteConversationEntity
import com.wellara.gaia.imbizcomponent.entity.GsMarkConversationRead
import com.wellara.gaia.imbizcomponent.model.chat.BaseImChatModel
import org.koin.java.KoinJavaComponent

/**
 * The message center's conversation list: a row per conversation (portrait, name, last message,
 * time, unread count). A tap marks the conversation read and opens its chat; a long press asks
 * whether to delete it. Rows are keyed by the model id (target id + own uid + conversation type).
 */
class ChatListAdapter(val context: Context) : RecyclerView.Adapter<ChatListAdapter.ConversationHolder>() {

    /**
     * The list is public and mutable. Changing it directly, without the matching notify call,
     * leaves the RecyclerView out of step with it.
     */
    val dataList: MutableList<BaseImChatModel> = ArrayList()

    /**
     * The service is injected lazily through Koin, on its first use in openChat.
     */
    private val jumpService: SGJumpService by KoinJavaComponent.inject(SGJumpService::class.java)

    override fun getItemCount(): Int = dataList.size

    fun itemCount(): Int = dataList.size

    /** The row of the conversation with this model id, or -1. */
    fun indexOf(id: String): Int = dataList.indexOfFirst { it.getId() == id }

    /** The first page: the rows become [list]. */
    fun replaceAll(list: List<BaseImChatModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /** An older page, added below; a conversation already listed keeps its row. */
    fun addAll(list: List<BaseImChatModel>) {
        // Only conversations not already in dataList are kept. For example, with rows [A, B] and a
        // page [B, C], only C is appended, at position 2. The check is made against dataList as it
        // was before adding, so a model repeated inside the page is appended twice.
        val older = list.filter { indexOf(it.getId()) == -1 }
        // An empty result returns early, so no range insert of size 0 is sent.
        if (older.isEmpty()) return
        val start = dataList.size
        dataList.addAll(older)
        notifyItemRangeInserted(start, older.size)
    }

    /** Conversations that changed (a new message): each replaces its row and moves to the top. */
    fun refreshConversations(list: List<BaseImChatModel>) {
        // The list is walked backwards and each model is put at position 0, so the list's own
        // order ends up on top. For example, [X, Y] inserts Y and then X, giving [X, Y, ...]. An
        // old row is removed, with notifyItemRemoved, before the new one is inserted.
        for (model in list.reversed()) {
            val index = indexOf(model.getId())
            if (index != -1) {
                dataList.removeAt(index)
                notifyItemRemoved(index)
            }
            dataList.add(0, model)
            notifyItemInserted(0)
        }
    }

    /** Takes the stored unread count of the conversations with [targetId] again. */
    fun updateConversation(targetId: Long) {
        val hostUid = ImManager.getInstance().getUserId()
        // Every row with this targetId is refreshed, whatever its conversation type. Each row gets
        // its own count from the database, queried on the calling thread.
        dataList.forEachIndexed { index, model ->
            if (model.targetId == targetId) {
                model.unReadCount = ImRepository.getInstance().dao.queryUnreadCount(hostUid, targetId, model.conversationType)
                // The payload asks for a partial update. onBindViewHolder has no version that
                // takes payloads, so the whole row is bound again.
                notifyItemChanged(index, "payload_msg_local_update")
            }
        }
    }

    fun removeAt(position: Int) {
        // A position out of range, such as -1, does nothing.
        if (position >= 0 && position < dataList.size) {
            dataList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun removeItem(position: Int) {
        removeAt(position)
    }

    /** Deletes the conversation of the row on the server; its row goes when that succeeds. */
    fun deleteConversation(position: Int) {
        // getOrNull returns quietly when the position has gone out of range, for example -1 from a
        // holder that is no longer attached.
        val model = dataList.getOrNull(position) ?: return
        ConversationApi.deleteConversation(model.targetId, model.conversationType, object : CommonListener<GsDeleteConversationEntity?> {
            override fun onSuccess(item: GsDeleteConversationEntity?) {
                // The row is found again by id, because rows can move or vanish while the delete
                // request is in flight. If the conversation is already gone, nothing happens.
                val index = this@ChatListAdapter.indexOf(model.getId())
                if (index != -1) DeleteMessageTask(this@ChatListAdapter, index).run()
            }

            override fun onFailed(errCode: Int, errMsg: String?) {
                // A failure with no message shows no toast. The row stays either way.
                if (!errMsg.isNullOrEmpty()) ToastUtils.showShort(errMsg)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_msg_center_conversation, parent, false)
        return ConversationHolder(view)
    }

    override fun onBindViewHolder(holder: ConversationHolder, position: Int) {
        val model = dataList[position]
        holder.portrait.setImageURI(model.portrait)
        holder.name.text = model.name
        holder.lastMessage.text = model.lastMessage
        holder.time.text = TimeHelper.formatDate(model.time)
        // A count of 0 or less hides the badge. 5 shows "5", and 150 shows "99+".
        holder.unread.visibility = if (model.unReadCount > 0) View.VISIBLE else View.GONE
        holder.unread.text = if (model.unReadCount > 99) "99+" else model.unReadCount.toString()
        // adapterPosition is read when the tap happens, not when the row was bound, so a row that
        // moved since binding opens the right conversation.
        holder.itemView.setOnClickListener { openChat(holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            // The confirm dialog, whose confirm deletes the row's conversation.
            DeleteConversationListener(this, holder.adapterPosition).onSuccess(null)
            true
        }
    }

    private fun openChat(position: Int) {
        val model = dataList.getOrNull(position) ?: return
        val request = NWMarkConversationReadRequest()
        request.targetId = model.targetId
        request.conversationType = model.conversationType
        // The mark-read request and the jump to the chat both start at once. Opening the chat does
        // not wait for the read mark to finish. MarkReadListener gets the position as it was when
        // the row was tapped.
        ImServiceLocator.getImService().markConversationMessageRead(request, GsMarkConversationRead::class.java, MarkReadListener(this, position))
        val params = ChatComeParams(model.targetId, model.conversationType, model.name, model.portrait)
        params.lastMsgType = model.lastMessageType
        jumpService.jumpToImChat(context, params)
    }

    class ConversationHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! means item_msg_center_conversation must contain all five ids. A missing one
         * throws when the holder is created.
         */
        val portrait: SimpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.conversation_portrait)!!
        val name: TextView = view.findViewById<TextView>(R.id.conversation_name)!!
        val lastMessage: TextView = view.findViewById<TextView>(R.id.conversation_last_message)!!
        val time: TextView = view.findViewById<TextView>(R.id.conversation_time)!!
        val unread: TextView = view.findViewById<TextView>(R.id.conversation_unread)!!
    }
}
