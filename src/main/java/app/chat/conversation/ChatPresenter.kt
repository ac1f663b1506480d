/*
 * Backs the chat screen. Loads and sends pass listener objects built with this presenter, those
 * listeners feed private LiveData sources through the accessor methods, and the init block routes
 * each source into the public models the screen observes. lastMessageTime is raised by pulled
 * pages, sent messages and incoming ones, so onNewMessage can decide whether a time label is due.
 * setParams must be called before any load or send, because request() and the send calls read the
 * lateinit params.
 */
package app.chat.conversation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.util.ToastUtils
import app.chat.other.OtherChatMessage
import app.dalmelia.converter.MessageListConverter
import app.dalmelia.send.PrivateChatSender
import app.dalmelia.send2.ChatSender
import app.im.ImServiceLocator
import app.network.service.RechargeBagApi
import app.recycler.item.Item
import app.user.AppUserSdk
import app.util2.TimeHelper
import app.util3.AppEnv
import com.obronix.common.newimcomponent.api.model.request.NWChatMessageRequest
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.entity.ChatMessageItemEntity
import com.wellara.gaia.imbizcomponent.messagecontent.AudioContent
import com.wellara.gaia.imbizcomponent.model.BaseMessageModel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The chat screen's ViewModel (ImChatFragment's presenter). It loads the conversation with
 * [ChatComeParams] through the IM service (first screen, older pages), sends text, images and
 * voice through the [ChatSender] of the screen (private or group) and resends failed messages,
 * keeping the messages not yet confirmed in [messageMap] by their sequence id. The listeners of
 * this package write the results into its LiveData; the screen observes the derived ones.
 * It also keeps the free-message count and the recharge mask shown after error 100100.
 */
class ChatPresenter : ViewModel() {

    private lateinit var params: ChatComeParams
    /**
     * Used by every send and resend until setImchatStrategy replaces it.
     */
    private var strategy: ChatSender = PrivateChatSender()
    /**
     * Keyed by sequence id and handed out live by messageMap, so the entries the listeners add are
     * the ones resendMessage finds.
     */
    private val pending = HashMap<Long, ChatMessageItemEntity>()
    private var myPortrait: String? = null
    private var targetPortrait: String? = null
    /** Time of the newest message shown, for the time label above a new message. */
    private var lastMessageTime = 0L

    private val pullLive = MutableLiveData<List<Item>>()
    private val historyLive = MutableLiveData<Pair<List<Item>, Boolean>>()
    private val receivedLive = MutableLiveData<List<Item>>()
    /**
     * The first value is the state: 2 adds the row, 1 marks it accepted, and anything else marks
     * it failed.
     */
    private val sendLive = MutableLiveData<Pair<Int, ChatMessageItemEntity>>()
    /**
     * 1 is success and anything else is failure; a null message is dropped.
     */
    private val resendLive = MutableLiveData<Pair<Int, ChatMessageItemEntity?>>()
    /**
     * Only code 1 has an effect: it shows the recharge mask.
     */
    private val alertLive = MutableLiveData<Int>()
    private val toastLive = ToastData()

    /** The first screen of the conversation; replaces the list. */
    val chatModel = MediatorLiveData<List<Item>>()
    /** An older page; goes above the list. */
    val chatMoreModel = MediatorLiveData<List<Item>>()
    /** A message being sent: a new row at the bottom. */
    val imSendModel = MediatorLiveData<ChatMessageItemEntity>()
    /** A message the server took (sent or resent): its row is updated. */
    val imReSendModel = MediatorLiveData<ChatMessageItemEntity>()
    /** A message that failed: its row shows resend. */
    val imSendErrorModel = MediatorLiveData<ChatMessageItemEntity>()
    /** Rows that arrive at the bottom: new messages of the peer and local tips. */
    val sendErrorMsgLabel = MediatorLiveData<List<Item>>()
    /** Free messages left. */
    val freeCount = MutableLiveData<Int>()
    /** Whether the recharge mask covers the chat. */
    val rechargeVisible = MediatorLiveData<Boolean>()
    val rechargeTips = MutableLiveData<String>()
    /** Asks the screen to open the recharge page. */
    val payment = MutableLiveData<Any>()
    val giftEvent = GiftEvent()

    init {
        // Times are noted before publishing, so the next incoming batch measures its gap from the
        // newest pulled message.
        chatModel.addSource(pullLive) { list ->
            noteTime(list)
            chatModel.value = list
        }
        chatMoreModel.addSource(historyLive) { chatMoreModel.value = it.first }
        imSendModel.addSource(sendLive) { (state, message) ->
            when (state) {
                2 -> {
                    // maxOf keeps the newest time, so a sent message older than what is shown does
                    // not move it back.
                    lastMessageTime = maxOf(lastMessageTime, message.createTime)
                    imSendModel.value = message
                }
                1 -> {
                    imReSendModel.value = message
                    // Each accepted send, first or resent, refreshes the free count.
                    queryFreeCount()
                }
                else -> imSendErrorModel.value = message
            }
        }
        imReSendModel.addSource(resendLive) { (state, message) ->
            if (message == null) return@addSource
            if (state == 1) {
                imReSendModel.value = message
                queryFreeCount()
            } else {
                imSendErrorModel.value = message
            }
        }
        sendErrorMsgLabel.addSource(receivedLive) { sendErrorMsgLabel.value = it }
        rechargeVisible.addSource(alertLive) { code ->
            if (code == 1) {
                rechargeTips.value = AppEnv.getContext().getString(R.string.imchat_no_recharge_tips)
                rechargeVisible.value = true
            }
        }
    }

    fun setParams(params: ChatComeParams) {
        this.params = params
    }

    fun setImchatStrategy(strategy: ChatSender) {
        this.strategy = strategy
    }

    fun setMyPortrait(portrait: String?) {
        myPortrait = portrait
    }

    fun setTargetPortrait(portrait: String?) {
        targetPortrait = portrait
    }

    /**
     * Returns the map itself, not a copy.
     */
    fun messageMap(): MutableMap<Long, ChatMessageItemEntity> = pending

    fun selfPortrait(): String? = myPortrait

    fun otherPortrait(): String? = targetPortrait

    /**
     * These accessors hand out the mutable sources themselves, so whoever holds one can feed the
     * screen through the routes set in init.
     */
    fun pullData(): MutableLiveData<List<Item>> = pullLive

    fun historyData(): MutableLiveData<Pair<List<Item>, Boolean>> = historyLive

    fun receivedLiveData(): MutableLiveData<List<Item>> = receivedLive

    fun sendData(): MutableLiveData<Pair<Int, ChatMessageItemEntity>> = sendLive

    fun resendLiveData(): MutableLiveData<Pair<Int, ChatMessageItemEntity?>> = resendLive

    fun alertData(): MutableLiveData<Int> = alertLive

    fun toastData(): ToastData = toastLive

    private fun request(): NWChatMessageRequest {
        val request = NWChatMessageRequest()
        // Built fresh for each call; reading params before setParams throws
        // UninitializedPropertyAccessException.
        request.targetId = params.targetId
        request.conversationType = params.conversationType
        return request
    }

    /** Loads the newest page of the conversation. */
    fun firstScreen() {
        ImServiceLocator.getImService().getChatMessageList(request(), ChatMessageItemEntity::class.java, MessagePullListener(this))
    }

    /** Loads the page before the oldest one shown. */
    fun fetchMore() {
        // Results reach chatMoreModel through historyLive, and only the list part of the pair is
        // passed on.
        ImServiceLocator.getImService().getChatMessageHistoryList(request(), ChatMessageItemEntity::class.java, MessageHistoryListener(this))
    }

    /** Loads what the header needs besides the profiles: the free messages left. */
    fun queryHeader() {
        queryFreeCount()
    }

    private fun queryFreeCount() {
        // viewModelScope cancels the call when the ViewModel is cleared and runs on the main
        // thread, so freeCount is set directly. A failed or empty response leaves the last count
        // in place.
        viewModelScope.launch {
            try {
                val api: RechargeBagApi = KoinJavaComponent.get(RechargeBagApi::class.java)
                val response = api.getFreeMsgInfo()
                if (response.isSuccess && response.data != null) {
                    freeCount.value = response.data.freeNum
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun sendText(text: String) {
        // Blank input is not sent.
        if (text.isBlank()) return
        // The result comes back through SendMessageListener into sendLive.
        strategy.sendText(text, AppUserSdk.getInstance().userModel, params, SendMessageListener(this))
    }

    /** Sends the uploaded (or local) image at [url]. */
    fun sendImage(url: String) {
        // The image URL goes through the strategy's sendTextWithCallback, with the same listener
        // as text.
        strategy.sendTextWithCallback(url, AppUserSdk.getInstance().userModel, params, SendMessageListener(this))
    }

    /** Sends a voice message uploaded to [url], [duration] seconds long. */
    fun sendAudio(url: String, duration: Int) {
        val content = AudioContent()
        content.audioUrl = url
        // Stored as text: a 12-second clip gives "12".
        content.duration = duration.toString()
        strategy.sendAudio(content, AppUserSdk.getInstance().userModel, params, SendMessageListener(this))
    }

    /** Sends again the failed message whose row has the local id (its sequence id). */
    fun resendMessage(localId: Long) {
        // An id that is not in the map does nothing, and no error is shown.
        val message = pending[localId] ?: return
        strategy.sendMessage(AppUserSdk.getInstance().userModel, params, message, ResendMessageListener(this))
    }

    /** New messages of this conversation from the IM service: appended, after a time label when due. */
    fun onNewMessage(messages: List<ChatMessageItemEntity>) {
        if (messages.isEmpty()) return
        val rows = ArrayList<Item>()
        val first = messages[0].createTime
        // Only the batch's first message is compared. With nothing shown yet, lastMessageTime is
        // 0, so any createTime of at least TIME_GAP_MS gets a label.
        if (first - lastMessageTime >= MessageListConverter.TIME_GAP_MS) {
            val label = OtherChatMessage(first)
            label.label = TimeHelper.formatDateTime(first)
            // The label's time doubles as its local id.
            label.localId = first
            rows.add(label)
        }
        rows.addAll(MessageListConverter.convertMessages(messages, false))
        // Raises lastMessageTime to the batch's newest time, so the next batch's gap is measured
        // from there.
        noteTime(rows)
        receivedLive.value = rows
    }

    /** Opens the recharge page (the screen observes [payment]). */
    fun recharge() {
        rechargeVisible.value = false
        // Any non-null value works; each call sets a new object for the screen to react to.
        payment.value = Any()
    }

    private fun noteTime(rows: List<Item>) {
        for (row in rows) {
            if (row is BaseMessageModel) {
                // A null createTime counts as 0 and so never raises the time; rows that are not
                // BaseMessageModel are skipped.
                lastMessageTime = maxOf(lastMessageTime, row.createTime ?: 0L)
            }
        }
    }

    /** Toasts for send failures. */
    class ToastData : MutableLiveData<String>() {
        fun show(message: String) {
            // Both stores the text for observers and shows the toast at once.
            value = message
            ToastUtils.showShort(message)
        }
    }

    /** Asks the screen to open the gift dialog for the params. */
    class GiftEvent {
        val liveData = MutableLiveData<ChatComeParams?>()
    }

    /**
     * Example: isRetryable(-1) and isRetryable(0) are true, and isRetryable(100100) is false.
     */
    companion object {
        /**
         * Whether a send failure may go away on a resend: failures of the device or the network
         * (code 0 or below), not the server's refusals.
         */
        @JvmStatic
        fun isRetryable(code: Int): Boolean = code <= 0
    }
}
