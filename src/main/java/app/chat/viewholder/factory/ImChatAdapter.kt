/*
 * Renders a chat conversation as a list, mapping each row class to a view creator and a presenter
 * factory and keeping the list and its change notifications in step. The rows live in dataList,
 * which is the items list inherited from ListAdapter, and every change to it here is followed by a
 * matching notify call so positions stay consistent. A locally sent message goes through a set
 * lifecycle: insertLocalMessage appends it with localId set to the entity's sequenceId. Later
 * onSendSuccess, onSendFailed or reSendSort find the row again by comparing that localId with a
 * sequenceId. Time label rows of type OtherChatMessage are added when the list is empty (addtime)
 * or when a new message comes five minutes or more after the last message row (checkTime).
 */
package app.chat.viewholder.factory

import app.message.ListUtils
import app.chat.audio.AudioChatItem
import app.dalmelia.audio.presenter.AudioMessagePresenter2
import app.chat.audio.AudioChatMessage
import app.chat.gift.GiftImageItem
import app.chat.gift.GiftImageMessage
import app.chat.image.ImageChatItem
import app.chat.image.ImageChatMessage
import app.chat.model.gift.GiftImgModelTwo
import app.chat.model.image.ChatImgModel
import app.chat.model.text.ChatTextModel
import app.chat.other.OtherChatMessage
import app.chat.system.SystemChatMessage
import app.chat.text.TextChatItem
import app.chat.text.TextChatMessage
import app.chat.video.VideoChatItem
import app.chat.video.VideoChatMessage
import app.chat.imagemsg.OtherImgViewHolder
import android.view.View
import app.recycler.presenter.Presenter
import app.dalmelia.converter.MessageListConverter
import app.recycler.ListAdapter
import app.recycler.item.Item
import app.util2.TimeHelper
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.wellara.gaia.imbizcomponent.fragment.messagebiz.itemView.text.ItemOthersMsgModelView
import com.wellara.gaia.imbizcomponent.messagecontent.AudioContent
import com.wellara.gaia.imbizcomponent.model.BaseMessageModel
import com.obronix.common.newimcomponent.net.model.NWImageContent
import im.chat.holder.serversystem.ServerSystemViewHolder
import im.chat.holder.system.SystemViewHolder
import dalmelia.chat.video.holder.OtherVideoMessageViewHolder
import dalmelia.message.gift.OtherGiftPresenter

/**
 * The conversation type is passed straight to ListAdapter. The registrations below run from
 * onInitWithState, not from this constructor.
 */
class ImChatAdapter(var conversationType: Int) : ListAdapter<Item>(conversationType) {

    var uid: Long = 0
    var nick: String? = null
    var myNewPortrait: String? = null
    /**
     * Replaces the portrait on the profile of every row that insertLocalMessage creates, so it
     * must be set before local messages are inserted.
     */
    var portrait: String? = null
    var otherNewPortrait: String? = null
    /**
     * Can be assigned only through setResendListener; nothing in this class calls it.
     */
    var onResendListener: ((content: String, localId: Long) -> Unit)? = null
        private set
    /**
     * Can be assigned only through setPortraitClickListener; nothing in this class calls it.
     */
    var portraitClickListener: ((userModel: GSProfile) -> Unit)? = null
        private set

    /** The rows of the list. */
    val dataList: MutableList<Item> get() = items

    /**
     * Binds the incoming item classes for a one-to-one chat. Unlike the group registrations, the
     * presenters here are built by constructor references and do not receive this adapter.
     */
    private fun registerSingleOtherMsg() {
        this.register(
            TextChatItem::class.java,
            ItemOthersMsgModelView.Companion::newInstance,
            OthersMsgPresenterFactory
        )
        this.register(
            ImageChatItem::class.java,
            OtherImgViewCreator,
            ::OtherImgViewHolder)
        this.register(
            GiftImageItem::class.java,
            OtherGiftViewCreator,
            ::OtherGiftPresenter)
        this.register(
            AudioChatItem::class.java,
            OtherAudioViewCreator,
            ::AudioMessagePresenter2
        )
        this.register(
            VideoChatItem::class.java,
            OtherVideoViewCreator,
            ::OtherVideoMessageViewHolder
        )
        this.register(
            SystemChatMessage::class.java,
            ServerSystemViewCreator,
            ::ServerSystemViewHolder)
    }

    /**
     * Binds the group message models. Each presenter factory receives this adapter, so the
     * presenters it creates can reach the adapter's fields and listeners.
     */
    private fun registerGroupOtherMsg() {
        this.register(
            ChatImgModel::class.java,
            GroupOtherImgViewFactory,
            GroupOtherImgPresenterFactory<View, Presenter<View, Item>>(this)
        )
        this.register(
            ChatTextModel::class.java,
            GroupOtherTextViewFactory,
            GroupOtherTextPresenterFactory<View, Presenter<View, Item>>(this)
        )
        this.register(
            GiftImgModelTwo::class.java,
            GroupOtherGiftViewCreator,
            GroupGiftPresenterFactory(this)
        )
    }

    /**
     * Adds a label only when the list is empty, so calling it again on a filled list does nothing.
     * The label's constructor argument and localId are both the current time in milliseconds. No
     * notify call follows, so the caller must refresh the view if it is already showing.
     */
    fun addtime() {
        if (this.dataList.isEmpty()) {
            val currentTimeMillis = System.currentTimeMillis()
            val entry = OtherChatMessage(currentTimeMillis)
            entry.label = TimeHelper.formatDateTime(currentTimeMillis)
            entry.localId = currentTimeMillis
            this.dataList.add(entry)
        }
    }

    /**
     * Walks from the last index down and returns the first row that is a BaseMessageModel, so
     * trailing rows of other types are skipped. It returns null for an empty list or for a list
     * with no such row.
     */
    fun getLastMessage(): BaseMessageModel? {
        var i: Int = this.dataList.size - 1
        while (i >= 0) {
            if (this.dataList[i] is BaseMessageModel) {
                return this.dataList[i] as BaseMessageModel
            }
            i--
        }
        return null
    }

    /**
     * Appends after the existing rows. With 10 rows and 3 new ones, positions 10 to 12 are
     * reported. A null or empty list leaves everything unchanged.
     */
    fun onNewMessage(data: List<Item>?) {
        if (!ListUtils.isEmpty(data)) {
            val i = this.dataList.size
            this.dataList.addAll(data!!)
            notifyItemRangeInserted(i, data.size)
        }
    }

    /**
     * super runs first. All item class registrations happen here, so rows of an unregistered class
     * cannot be shown until this has run.
     */
    override fun onInitWithState(type: Int) {
        super.onInitWithState(type)
        this.register(
            TextChatMessage::class.java,
            MyTextViewFactory,
            MyTextPresenterFactory<View, Presenter<View, Item>>(this)
        )
        this.register(
            ImageChatMessage::class.java,
            MyImgViewFactory,
            MyImgPresenterFactory<View, Presenter<View, Item>>(this)
        )
        this.register(
            GiftImageMessage::class.java,
            MyGiftViewFactory,
            MyGiftPresenterFactory<View, Presenter<View, Item>>(this)
        )
        this.register(
            AudioChatMessage::class.java,
            MyAudioViewFactory,
            MyAudioPresenterFactory<View, Presenter<View, Item>>(this)
        )
        this.register(
            VideoChatMessage::class.java,
            MyVideoViewFactory,
            MyVideoPresenterFactory<View, Presenter<View, Item>>(this)
        )
        this.registerSingleOtherMsg()
        this.registerGroupOtherMsg()
        this.register(
            OtherChatMessage::class.java,
            SysMsgViewFactory,
            ::SystemViewHolder)
    }

    /**
     * Nothing is added when the list is empty or holds no BaseMessageModel. The last message's
     * createTime must be non-null, or the !! throws. The label is appended before the caller adds
     * the new row, so it sits directly above that row.
     */
    private fun checkTime(msgEntity: ChatMessageItemEntity) {
        if (!ListUtils.isEmpty(dataList)) {
            val lastMessage = getLastMessage()
            if (lastMessage != null) {
                val start = dataList.size
                addTimeStamp(lastMessage.createTime!!, msgEntity.createTime, dataList)
                // Compares the size before and after, because addTimeStamp may or may not append a
                // row.
                if (dataList.size > start) notifyItemInserted(start)
            }
        }
    }

    // Adds a time label when the two messages are at least five minutes apart.
    fun addTimeStamp(preMsgEntityTime: Long, nextMsgEntityTime: Long, list: MutableList<Item>) {
        // Worked example: a previous time of 1,000,000 and a next time of 1,300,000 differ by
        // exactly 300000, so a label is added. A next time of 1,299,999 adds none. A next time
        // earlier than the previous one gives a negative difference and adds no label.
        if (nextMsgEntityTime - preMsgEntityTime >= 300000) {
            val entry = OtherChatMessage(nextMsgEntityTime)
            entry.label = TimeHelper.formatDateTime(nextMsgEntityTime)
            entry.localId = nextMsgEntityTime
            list.add(entry)
        }
    }

    // Updates the resent message and moves it to the end of the list.
    fun reSendSort(msgEntity: ChatMessageItemEntity?) {
        if (msgEntity == null) {
            return
        }
        // Walks from the end, since the resent row is usually near the bottom. The loop does not
        // stop after a match.
        for (size in this.dataList.indices.reversed()) {
            val item = this.dataList[size]
            if (item is TextChatMessage) {
                val message = item as TextChatMessage
                val localId: Long? = message.localId
                if (localId != null && localId == msgEntity.sequenceId) {
                    message.status = msgEntity.status
                    // Keeps the old text when the entity's content or its content string is null.
                    message.text =
                        msgEntity.content?.content ?: message.text
                    message.msgId = msgEntity.messageId
                    message.userMModel = msgEntity.userInfo
                    message.createTime = msgEntity.createTime
                    // Removing and then re-adding at the end moves the row below everything else.
                    // Each step gets its own notify call so the view animates a removal followed
                    // by an insertion.
                    this.dataList.removeAt(size)
                    notifyItemRemoved(size)
                    this.dataList.add(this.dataList.size, message)
                    // Notified after the add, so the reported position is the new last index.
                    notifyItemInserted(this.dataList.size - 1)
                }
            }
            if (item is ImageChatMessage) {
                val localId: Long? = item.localId
                if (localId != null && localId == msgEntity.sequenceId) {
                    item.status = msgEntity.status
                    // Unlike the text branch, this reads content without a null check.
                    item.img = msgEntity.content.content
                    item.msgId = msgEntity.messageId
                    item.createTime = msgEntity.createTime
                    item.userMModel = msgEntity.userInfo
                    this.dataList.removeAt(size)
                    notifyItemRemoved(size)
                    this.dataList.add(dataList.size, item)
                    notifyItemInserted(dataList.size - 1)
                }
            }
            if (item is AudioChatMessage) {
                val localId: Long? = item.localId
                if (localId != null && localId == msgEntity.sequenceId) {
                    item.status = msgEntity.status
                    // The content must be an AudioContent here, or the cast throws
                    // ClassCastException.
                    val content: AudioContent = msgEntity.content as AudioContent
                    item.audioUrl = content.getAudioUrl()
                    item.setAudioFile(content.getAudioFile())
                    item.duration = content.getDuration()
                    item.msgId = msgEntity.messageId
                    item.createTime = msgEntity.createTime
                    item.userMModel = msgEntity.userInfo
                    this.dataList.removeAt(size)
                    notifyItemRemoved(size)
                    this.dataList.add(dataList.size, item)
                    notifyItemInserted(dataList.size - 1)
                }
            }
        }
    }

    fun setResendListener(listener: (content: String, localId: Long) -> Unit) {
        this.onResendListener = listener
    }

    /**
     * Finds the row whose localId equals the entity's sequenceId, searching from the end, and
     * stops at the first match. Nothing happens when no row matches.
     */
    fun onSendSuccess(msgEntity: ChatMessageItemEntity?) {
        if (msgEntity == null) {
            return
        }
        for (size in this.dataList.indices.reversed()) {
            val item = this.dataList[size]
            if (item is TextChatMessage) {
                val message = item as TextChatMessage
                val localId: Long? = message.localId
                if (localId != null && localId == msgEntity.sequenceId) {
                    // Resetting localId to 0 keeps later sequenceId lookups from matching this
                    // row, unless the sequenceId is 0.
                    message.localId = 0
                    message.status = msgEntity.status
                    message.text =
                        msgEntity.content?.content ?: message.text
                    message.msgId = msgEntity.messageId
                    message.userMModel = msgEntity.userInfo
                    message.createTime = msgEntity.createTime
                    // The payload asks for a partial rebind, so the bound view can refresh just
                    // its send state instead of being rebuilt.
                    this.notifyItemChanged(size, PAYLOAD_SEND_STATUS)
                    return
                }
            }
            if (item is ImageChatMessage) {
                val localId: Long? = item.localId
                if (localId != null && localId == msgEntity.sequenceId) {
                    item.localId = 0
                    item.status = msgEntity.status
                    item.msgId = msgEntity.messageId
                    item.img = msgEntity.content.content
                    item.createTime = msgEntity.createTime
                    item.userMModel = msgEntity.userInfo
                    this.notifyItemChanged(size, PAYLOAD_SEND_STATUS)
                    return
                }
            }
            if (item is AudioChatMessage) {
                val localId: Long? = item.localId
                if (localId != null && localId == msgEntity.sequenceId) {
                    item.localId = 0
                    item.status = msgEntity.status
                    val content: AudioContent = msgEntity.content as AudioContent
                    item.msgId = msgEntity.messageId
                    item.audioUrl = content.getAudioUrl()
                    item.setAudioFile(content.getAudioFile())
                    item.duration = content.getDuration()
                    item.createTime = msgEntity.createTime
                    item.userMModel = msgEntity.userInfo
                    this.notifyItemChanged(size, PAYLOAD_SEND_STATUS)
                    return
                }
            }
        }
    }

    fun setPortraitClickListener(listener: (userModel: GSProfile) -> Unit) {
        this.portraitClickListener = listener
    }

    /**
     * Prepends older history. With 5 fetched rows, positions 0 to 4 are reported as inserted and
     * the existing rows shift down by 5.
     */
    fun onFetchMore(data: List<Item>?) {
        if (!ListUtils.isEmpty(data)) {
            this.dataList.addAll(0, data!!)
            notifyItemRangeInserted(0, data.size)
        }
    }

    /**
     * The time check runs before the new row is added, so checkTime compares against the previous
     * last message.
     */
    fun insertLocalMessage(msgEntity: ChatMessageItemEntity) {
        this.checkTime(msgEntity)
        // Only text (1), image (2) and audio (121) produce a row; for any other contentType the
        // when yields null, so the let is skipped and nothing is added or notified. A time label
        // from checkTime may still have been appended and notified.
        when (msgEntity.contentType) {
            1 -> {
                val msg = TextChatMessage(msgEntity.messageId)
                msg.text = msgEntity.content.content
                msg.userMModel = msgEntity.userInfo
                // The row's profile is taken from GSProfile.cloneModel of the entity's user info,
                // with the portrait replaced by this adapter's portrait field.
                val p = GSProfile.cloneModel(msg.userMModel)
                p.portrait = portrait
                msg.userMModel = p
                // New local rows start with status 1. onSendFailed sets status 2, and
                // onSendSuccess and reSendSort copy the status from the entity.
                msg.status = 1
                msg.createTime = msgEntity.createTime
                // Storing the sequenceId as localId is what lets the later send callbacks find
                // this row.
                msg.localId = msgEntity.sequenceId
                dataList.add(msg)
            }

            2 -> {
                val msg1 = ImageChatMessage(msgEntity.messageId)
                msg1.img = msgEntity.content.content
                msg1.userMModel = msgEntity.userInfo
                val p1 = GSProfile.cloneModel(msg1.userMModel)
                p1.portrait = portrait
                msg1.userMModel = p1
                msg1.status = 1
                msg1.createTime = msgEntity.createTime
                msg1.localId = msgEntity.sequenceId
                // The content must be an NWImageContent, or the cast throws. The row's sizing is
                // applied from that content before the row is added.
                MessageListConverter.fitImageSize(msgEntity.content as NWImageContent, msg1)
                dataList.add(msg1)
            }

            121 -> {
                val msg2 = AudioChatMessage(msgEntity.messageId)
                val content: AudioContent = msgEntity.content as AudioContent
                msg2.audioUrl = content.getAudioUrl()
                msg2.setAudioFile(content.getAudioFile())
                msg2.duration = content.getDuration()
                msg2.userMModel = msgEntity.userInfo
                val p2 = GSProfile.cloneModel(msg2.userMModel)
                p2.portrait = portrait
                msg2.userMModel = p2
                msg2.status = 1
                msg2.createTime = msgEntity.createTime
                msg2.localId = msgEntity.sequenceId
                dataList.add(msg2)
            }

            else -> null
        }?.let { notifyItemInserted(dataList.size - 1) }
    }

    /**
     * Unlike onSendSuccess, this does not return after a match, so every row whose localId equals
     * sequenceId gets status 2 and is rebound with the send-status payload.
     */
    fun onSendFailed(sequenceId: Long) {
        for (size in this.dataList.indices.reversed()) {
            val item = this.dataList[size]
            if (item is TextChatMessage) {
                val localId: Long? = item.localId
                if (localId != null && localId == sequenceId) {
                    item.status = 2
                    notifyItemChanged(size, PAYLOAD_SEND_STATUS)
                }
            }
            if (item is ImageChatMessage) {
                val localId: Long? = item.localId
                if (localId != null && localId == sequenceId) {
                    item.status = 2
                    notifyItemChanged(size, PAYLOAD_SEND_STATUS)
                }
            }
            if (item is AudioChatMessage) {
                val localId: Long? = item.localId
                if (localId != null && localId == sequenceId) {
                    item.status = 2
                    notifyItemChanged(size, PAYLOAD_SEND_STATUS)
                }
            }
        }
    }

    companion object {
        /**
         * The payload that every send-state update passes to notifyItemChanged, so the binding
         * side can tell a status change from a full rebind.
         */
        const val PAYLOAD_SEND_STATUS: String = "payload_send_status"
    }
}
