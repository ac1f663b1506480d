/*
 * Drives one chat conversation: it loads history from the local store or the server, sends and
 * resends text, image and custom messages, and polls for or receives new messages for the
 * conversation chosen by setChatTarget. Each operation is an RxJava chain that does storage,
 * network and parsing work off the main thread and hands results to the caller's listener on the
 * main thread. State shared across these chains lives in fields: the current target and message
 * class, the request extra, two sequence-id cursors and a sending flag. init must run before
 * polling or pushes reach the listener, because it configures the heartbeat and registers the
 * long-connection listener.
 */
package app.chat.conversation2;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;
import com.obronix.common.newimcomponent.api.listener.ChatMessageListener;
import com.obronix.common.newimcomponent.api.listener.CommonListener;
import com.obronix.common.newimcomponent.api.listener.OnNewChatMessageListener;
import com.obronix.common.newimcomponent.api.listener.SendMsgListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.request.NWChatMessageRequest;
import com.obronix.common.newimcomponent.api.model.request.NWInsertMessageRequest;
import com.obronix.common.newimcomponent.api.model.request.NWMarkConversationReadRequest;
import com.obronix.common.newimcomponent.api.model.request.NWResendGroupMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWResendPrivateMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendGroupCustomMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendGroupImageMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendGroupTextMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendPrivateCustomMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendPrivateImageMsgRequest;
import com.obronix.common.newimcomponent.api.model.request.NWSendPrivateTextMsgRequest;
import com.obronix.common.newimcomponent.net.ChatNetHelper;
import com.obronix.common.newimcomponent.net.error.ImDataException;
import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

import app.chat.db.ImRepository;
import app.heartbeat3.Heartbeat;
import app.im.AppContextHolder;
import app.im.ImManager;
import app.im.core.ImLongConnectionManager;
import app.message.MessageEntityUtils;
import app.util5.UriPathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatManager {
    public static final int DEFAULT_PAGE_SIZE = 30;
    public static final int SMALL_PAGE_SIZE = 20;
    /**
     * Conversation kind of the current target; the send methods here use 1 for private and 2 for
     * group chats. It is set by setChatTarget, zeroed by reset, and read by insertMessage and the
     * heartbeat pull.
     */
    public int conversationType;
    /**
     * Request extra from the latest startChat or pullMessages call, copied into each heartbeat
     * pull request.
     */
    public Object extra;
    /**
     * Cursor passed to ChatNetHelper.newMessages by pullMessages; after construction, only
     * setLastReadSequenceId changes it.
     */
    public long lastReadSequenceId;
    /**
     * Local paging cursor passed to queryChatMsgs; startChat resets it to 0 and setLastSequenceId
     * moves it.
     */
    public long lastSequenceId;
    /**
     * Entity class that pushed messages and heartbeat pulls are parsed into; reset leaves it in
     * place.
     */
    public Class<? extends NWChatMessageEntity<?>> messageClass;
    /**
     * Receives pushed messages in dispatchNewMessage; it is null after reset, and pushes are then
     * parsed but delivered to no one.
     */
    public OnNewChatMessageListener messageListener;
    /**
     * Timer whose listener, installed by init, pulls new messages at a fixed interval.
     */
    public Heartbeat scheduler;
    /**
     * startChat sets it to true; elsewhere in this class only setSending writes it.
     */
    public boolean sending;
    /**
     * Id of the current peer or group; set by setChatTarget and zeroed by reset.
     */
    public long targetId;

    /**
     * Starts with no target, both cursors at 0 and sending false; init must still be called to
     * wire up polling and pushes.
     */
    public ChatManager() {
        this.scheduler = new Heartbeat();
        this.lastSequenceId = 0;
        this.lastReadSequenceId = 0;
        this.sending = false;
    }

    /**
     * Static accessors read or write this manager's fields by instance; each setter returns the
     * value it stored, so a caller can assign and use it in one expression.
     */
    public static Heartbeat getScheduler(ChatManager manager) {
        return manager.scheduler;
    }

    public static long getLastSequenceId(ChatManager manager) {
        return manager.lastSequenceId;
    }

    public static long getLastReadSequenceId(ChatManager manager) {
        return manager.lastReadSequenceId;
    }

    public static boolean isSending(ChatManager manager) {
        return manager.sending;
    }

    /**
     * Runs releaseResources, which asks the shared sync helper to sync.
     */
    public static void releaseManager(ChatManager manager) {
        manager.releaseResources();
    }

    public static OnNewChatMessageListener getMessageListener(ChatManager manager) {
        return manager.messageListener;
    }

    public static void handleNewMessage(ChatManager manager, JSONObject object) {
        manager.dispatchNewMessage(object);
    }

    public static long setLastReadSequenceId(ChatManager manager, long sequenceId) {
        manager.lastReadSequenceId = sequenceId;
        return sequenceId;
    }

    public static void requestRemoteHistory(ChatManager manager, NWChatMessageRequest request, Class cls, ChatMessageListener listener) {
        manager.loadRemoteHistory(request, cls, listener);
    }

    public static void requestLocalHistory(ChatManager manager, NWChatMessageRequest request, Class cls, ChatMessageListener listener) {
        manager.loadLocalHistory(request, cls, listener);
    }

    public static long setLastSequenceId(ChatManager manager, long sequenceId) {
        manager.lastSequenceId = sequenceId;
        return sequenceId;
    }

    public static void requestPullMessages(ChatManager manager, NWChatMessageRequest request, Class cls) {
        manager.pullMessages(request, cls);
    }

    public static boolean setSending(ChatManager manager, boolean sending) {
        manager.sending = sending;
        return sending;
    }

    /**
     * Reads the next page of stored messages for the request's conversation, starting from
     * lastSequenceId, and passes it to ChatMessageLoadMoreAction on the main thread; a failure
     * goes to ChatErrorHandler, which reports code -1000.
     */
    public <T extends NWChatMessageEntity<?>> void queryMessages(NWChatMessageRequest request, Class<T> cls, ChatMessageListener<T> cmessagelistener) {
        ImRepository.getInstance().queryChatMsgs(cls, ImManager.getInstance().getUserId(), request.targetId, request.conversationType, lastSequenceId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatMessageLoadMoreAction(this, cmessagelistener, request, cls), new ChatErrorHandler(this, cmessagelistener));
    }

    /**
     * Opens a conversation: it records the extra, resets the paging cursor and sends the mark-read
     * request before any local data is touched.
     */
    public <T extends NWChatMessageEntity<?>> void startChat(NWChatMessageRequest request, Class<T> cls, @androidx.annotation.Nullable ChatMessageListener<T> cmessagelistener) {
        long userId = ImManager.getInstance().getUserId();
        sending = true;
        extra = request.extra;
        // A new conversation pages from its newest message, not from the previous one's cursor.
        lastSequenceId = 0;
        markConversationRead(request.targetId, request.conversationType);
        // The chain starts from ImRepository.removeChatMsg for this user and conversation, and
        // LoadServerTimeChatFunc runs only after that emits; the results and errors reach the
        // listener on the main thread.
        ImRepository.getInstance().removeChatMsg(userId, request.targetId, request.conversationType).flatMap(new LoadServerTimeChatFunc(this, cls, request)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatMessageListLoadAction(this, request, cls, cmessagelistener), new ChatMessageErrorAction2(this, cmessagelistener));
    }

    /**
     * Resends a stored private message by rebuilding it from the entity. Content type 1 takes the
     * text path and 2 takes the image path, with the content read as the file URI. Any other type
     * is ignored, and the listener is not called.
     */
    public <T extends NWChatMessageEntity<?>> void resendPrivateMessage(NWResendPrivateMsgRequest<T> request, SendMsgListener<T> sendMsgListener) {
        T msgEntity = request.msgEntity;
        int conversationType = msgEntity.conversationType;
        long targetId = msgEntity.targetId;
        int contentType = msgEntity.contentType;
        String content = msgEntity.content.content;
        // The entity's sequenceId fills the slot that fresh sends fill with
        // System.currentTimeMillis(); for example, a message with sequenceId 42 is rebuilt with
        // timestamp 42.
        long sequenceId = msgEntity.sequenceId;
        Class cls = msgEntity.getClass();
        if (contentType == 1) {
            sendTextMessage(content, targetId, conversationType, sequenceId, request.extra, request.senderInfo, request.receiverInfo, cls, sendMsgListener);
        } else if (contentType == 2) {
            sendImageMessage(content, targetId, conversationType, sequenceId, request.extra, request.senderInfo, request.receiverInfo, cls, sendMsgListener);
        }
    }

    /**
     * Same as resendPrivateMessage, except that no receiver info is passed, matching the group
     * send methods.
     */
    public <T extends NWChatMessageEntity<?>> void resendGroupMessage(NWResendGroupMsgRequest<T> request, SendMsgListener<T> sendMsgListener) {
        T msgEntity = request.msgEntity;
        int conversationType = msgEntity.conversationType;
        long targetId = msgEntity.targetId;
        int contentType = msgEntity.contentType;
        String content = msgEntity.content.content;
        long sequenceId = msgEntity.sequenceId;
        Class cls = msgEntity.getClass();
        if (contentType == 1) {
            sendTextMessage(content, targetId, conversationType, sequenceId, request.extra, request.senderInfo, null, cls, sendMsgListener);
        } else if (contentType == 2) {
            sendImageMessage(content, targetId, conversationType, sequenceId, request.extra, request.senderInfo, null, cls, sendMsgListener);
        }
    }

    /**
     * Stores a message locally without sending it. The entity is built for the target from
     * setChatTarget, not from the request, so setChatTarget must be called first; success and
     * failure reach commonListener on the main thread.
     */
    public <C extends BaseMessageContent, T extends NWChatMessageEntity<?>> void insertMessage(NWInsertMessageRequest<C> request, Class<T> cls, CommonListener<T> commonListener) {
        C content = request.content;
        int customContentType = request.customContentType;
        long currentTimeMillis = System.currentTimeMillis();
        NWChatMessageEntity message = MessageEntityUtils.createMessageEntity(cls, content, customContentType, this.conversationType, this.targetId, currentTimeMillis);
        ImRepository.getInstance().saveChatMsg(message).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSuccessAction(this, commonListener, message), new ChatErrorCallback(this, commonListener));
    }

    /**
     * Detaches the current target and listener; messageClass, extra, both cursors and sending keep
     * their values.
     */
    public void reset() {
        this.messageListener = null;
        this.conversationType = 0;
        this.targetId = 0;
    }

    /**
     * Triggers a sync on the shared sync helper; SendSuccessHandler reaches it through
     * releaseManager after each successful send.
     */
    private void releaseResources() {
        ImManager.getInstance().syncHelper.sync();
    }

    private void markConversationRead(long targetId, int conversationType) {
        NWMarkConversationReadRequest request = new NWMarkConversationReadRequest();
        request.conversationType = conversationType;
        request.targetId = targetId;
        // Both callbacks are null, so the outcome of the mark-read request is not reported.
        ImManager.getInstance().syncHelper.markConversationRead(request, null, null);
    }

    /**
     * Sets the conversation that pushes, heartbeat pulls and insertMessage act on, and the class
     * that pushed and pulled messages are parsed into.
     */
    public <T extends NWChatMessageEntity<?>> void setChatTarget(long targetId, int conversationType, Class<T> messageClass, OnNewChatMessageListener<T> messageListener) {
        this.messageListener = messageListener;
        this.messageClass = messageClass;
        this.targetId = targetId;
        this.conversationType = conversationType;
    }

    /**
     * Asks the server for messages after lastReadSequenceId and records the request's extra so
     * later heartbeat pulls reuse it; errors go to ErrorPrinter.
     */
    private <T extends NWChatMessageEntity<?>> void pullMessages(NWChatMessageRequest request, Class<T> cls) {
        extra = request.extra;
        long userId = ImManager.getInstance().getUserId();
        // Drops responses without a first screen, fetches on Schedulers.io(), and delivers on the main thread.
        ChatNetHelper.newMessages(request.conversationType, request.targetId, lastReadSequenceId, request.extra).filter(new ChatResponseSuccessFunc(this)).observeOn(Schedulers.io()).map(new ChatMessageFetchMapper(this, userId, request, cls)).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageLoadAction(this, request, cls), new ErrorPrinter(this));
    }

    /**
     * Loads a page of history. The stored message count feeds FetchChatPageFunc, and
     * ChatResponseFailureAction sees each response before the filter drops failed ones. A good
     * response is parsed, saved and re-read from the store before ChatMessageListCallback receives
     * it on the main thread.
     */
    private <T extends NWChatMessageEntity<?>> void loadLocalHistory(NWChatMessageRequest request, Class<T> cls, ChatMessageListener<T> cmessagelistener) {
        long userId = ImManager.getInstance().getUserId();
        ImRepository.getInstance().countChatMsg(userId, request.targetId, request.conversationType).flatMap(new FetchChatPageFunc(this, request)).doOnNext(new ChatResponseFailureAction(this, cmessagelistener)).filter(new ChatResponseSuccessFunc(this)).map(new ParseChatMessagesFunc(this)).flatMap(new SaveChatMessagesFunc(this)).flatMap(new LoadChatHistoryFunc(this, cls, userId, request)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatMessageListCallback(this, cmessagelistener), new ChatMessageErrorAction(this, cmessagelistener));
    }

    /**
     * Loads the server's first screen of a conversation. FirstScreenCallback sees every response,
     * and only those that pass FirstScreenPresentPredicate continue. Their messages are extracted
     * on Schedulers.computation(), saved, and re-read from the store before the success action
     * runs on the main thread.
     */
    private <T extends NWChatMessageEntity<?>> void loadRemoteHistory(NWChatMessageRequest request, Class<T> cls, @androidx.annotation.Nullable ChatMessageListener<T> cmessagelistener) {
        long userId = ImManager.getInstance().getUserId();
        ChatNetHelper.firstScreen(request.conversationType, request.targetId, request.extra).doOnNext(new FirstScreenCallback(this, cmessagelistener)).filter(new FirstScreenPresentPredicate(this)).map(new FirstScreenResultFunc(this)).observeOn(Schedulers.computation()).map(new FirstScreenMessagesFunc(this)).flatMap(new SaveChatMessagesFunc(this)).flatMap(new LoadChatHistoryFunc(this, cls, userId, request)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatMessageListSuccessAction(this, cmessagelistener), new ChatMessageErrorAction2(this, cmessagelistener));
    }

    public void init() {
        // Sets a 5000 ms interval between heartbeat ticks.
        this.scheduler.setIntervalMs(5000L);
        // On each tick, pull new messages for the current conversation.
        this.scheduler.setListener(() -> {
            // The request is built from the fields at tick time, so a later setChatTarget or reset
            // changes what the next tick pulls; after reset, a tick pulls target 0 with type 0.
            NWChatMessageRequest request = new NWChatMessageRequest();
            request.conversationType = this.conversationType;
            request.targetId = this.targetId;
            request.extra = this.extra;
            pullMessages(request, this.messageClass);
        });
        // The six push keys handed to NewMessageListener along with this manager.
        HashSet<String> keys = new HashSet<>(Arrays.asList(new String[]{"im.n.new_msg", "im.n.create_group",
                "im.n.dismiss_group", "im.n.join_group", "im.n.quit_group", "im.n.kickout_group"}));
        ImLongConnectionManager.getInstance().addListener(new NewMessageListener(this, keys));
    }

    private void dispatchNewMessage(JSONObject object) {
        // Parses on Schedulers.computation() and delivers on the main thread; a push that does not parse is logged and
        // dropped, and the listener is not told.
        rx.Observable.just(object).subscribeOn(Schedulers.computation()).map(json -> json.toString()).map(s -> {
            // The class is the messageClass current when this stage runs on the computation
            // thread, not the one current when the push arrived.
            NWChatMessageEntity entity = NWChatMessageEntity.fromJson(s, messageClass);
            if (entity == null) {
                throw new ImDataException("数据异常:" + s);
            }
            return entity;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(entity -> {
            // A single push is wrapped as a one-element list for the list-based onNewMessage
            // callback.
            List list = new ArrayList<>();
            list.add(entity);
            // The field is read once, so the null check and the call use the same listener.
            OnNewChatMessageListener listener = this.messageListener;
            if (listener != null) {
                listener.onNewMessage(list);
            }
        }, (Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * Private custom send: the receiver's uid becomes the target and 1 the conversation type;
     * receiverInfo must not be null because its uid is read directly.
     */
    public <T extends NWChatMessageEntity<?>> void sendPrivateCustom(NWSendPrivateCustomMsgRequest<?> request, Class<T> cls, SendMsgListener<T> sendMsgListener) {
        long currentTimeMillis = System.currentTimeMillis();
        BaseMessageContent baseMessageContent = request.content;
        int contentType = request.contentType;
        UserInfoEntity userInfoEntity = request.receiverInfo;
        sendCustomMessage(baseMessageContent, contentType, userInfoEntity.uid, 1, currentTimeMillis, request.extra, request.senderInfo, userInfoEntity, cls, sendMsgListener);
    }

    /**
     * Private image send to receiverInfo.uid as conversation type 1, stamped with the current
     * time.
     */
    public <T extends NWChatMessageEntity<?>> void sendPrivateImage(NWSendPrivateImageMsgRequest request, Class<T> cls, SendMsgListener<T> sendMsgListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = request.fileUri;
        UserInfoEntity userInfoEntity = request.receiverInfo;
        sendImageMessage(str, userInfoEntity.uid, 1, currentTimeMillis, request.extra, request.senderInfo, userInfoEntity, cls, sendMsgListener);
    }

    /**
     * Private text send to receiverInfo.uid as conversation type 1, stamped with the current time.
     */
    public <T extends NWChatMessageEntity<?>> void sendPrivateText(NWSendPrivateTextMsgRequest request, Class<T> cls, SendMsgListener<T> sendMsgListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = request.content;
        UserInfoEntity userInfoEntity = request.receiverInfo;
        sendTextMessage(str, userInfoEntity.uid, 1, currentTimeMillis, request.extra, request.senderInfo, userInfoEntity, cls, sendMsgListener);
    }

    public <T extends NWChatMessageEntity<?>> void sendGroupImage(NWSendGroupImageMsgRequest request, Class<T> cls, SendMsgListener<T> sendMsgListener) {
        // Group image send: targetId is the group id, the type is 2 and no receiver info is
        // passed.
        sendImageMessage(request.fileUri, request.targetId, 2, System.currentTimeMillis(), request.extra, request.senderInfo, null, cls, sendMsgListener);
    }

    public <T extends NWChatMessageEntity<?>> void sendGroupText(NWSendGroupTextMsgRequest request, Class<T> cls, SendMsgListener<T> sendMsgListener) {
        // Group text send with type 2 and no receiver info.
        sendTextMessage(request.content, request.targetId, 2, System.currentTimeMillis(), request.extra, request.senderInfo, null, cls, sendMsgListener);
    }

    public <T extends NWChatMessageEntity<?>> void sendGroupCustom(NWSendGroupCustomMsgRequest<?> request, Class<T> cls, SendMsgListener<T> sendMsgListener) {
        BaseMessageContent baseMessageContent = request.content;
        int contentType = request.contentType;
        long groupId = request.targetId;
        int groupConversationType = 2;
        long currentTimeMillis = System.currentTimeMillis();
        Object extra = request.extra;
        sendCustomMessage(baseMessageContent, contentType, groupId, groupConversationType, currentTimeMillis, extra, request.senderInfo, null, cls, sendMsgListener);
    }

    /**
     * Shared send path for custom content: the message is saved locally before any network call,
     * so a failed send still leaves a stored copy, which SendFailureHandler marks with status 2.
     */
    private <T extends NWChatMessageEntity<?>, C extends BaseMessageContent> void sendCustomMessage(C content, int contentType, long targetId, int conversationType, long timestamp, @androidx.annotation.Nullable Object extra, @androidx.annotation.Nullable UserInfoEntity senderInfo, @androidx.annotation.Nullable UserInfoEntity receiverInfo, Class<T> cls, SendMsgListener<T> listener) {
        NWChatMessageEntity message = MessageEntityUtils.createChatMessage(cls, content, contentType, conversationType, targetId, timestamp);
        // MessageSendFunc runs after the save, on the main thread. SendResponseAction sees every
        // server response, but only successful ones with a raw body are parsed on
        // Schedulers.computation() and passed to SendSuccessHandler. A response dropped by
        // RawResultFilter reaches neither terminal handler.
        ImRepository.getInstance().saveChatMsg(message).observeOn(AndroidSchedulers.mainThread()).flatMap(new MessageSendFunc(this, message, listener, content, contentType, targetId, conversationType, timestamp, extra, senderInfo, receiverInfo, cls)).doOnNext(new SendResponseAction(this, listener, message)).filter(new RawResultFilter(this)).observeOn(Schedulers.computation()).map(new ChatMessageParser(this, cls)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendSuccessHandler(this, listener), new SendFailureHandler(this, message, listener));
    }

    private <T extends NWChatMessageEntity<?>> void sendTextMessage(String content, long targetId, int conversationType, long timestamp, @androidx.annotation.Nullable Object extra, @androidx.annotation.Nullable UserInfoEntity senderInfo, @androidx.annotation.Nullable UserInfoEntity receiverInfo, Class<T> cls, SendMsgListener<T> listener) {
        // Text messages use content type 1; the chain matches sendCustomMessage, with
        // SendMessageTask doing the network send.
        NWChatMessageEntity message = MessageEntityUtils.createTextMessage(cls, content, 1, conversationType, targetId, timestamp);
        ImRepository.getInstance().saveChatMsg(message).observeOn(AndroidSchedulers.mainThread()).flatMap(new SendMessageTask(this, message, listener, content, targetId, conversationType, timestamp, extra, senderInfo, receiverInfo, cls)).doOnNext(new SendResponseAction(this, listener, message)).filter(new RawResultFilter(this)).observeOn(Schedulers.computation()).map(new ChatMessageParser(this, cls)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendSuccessHandler(this, listener), new SendFailureHandler(this, message, listener));
    }

    private <T extends NWChatMessageEntity<?>> void sendImageMessage(String fileUri, long targetId, int conversationType, long timestamp, @androidx.annotation.Nullable Object extra, @androidx.annotation.Nullable UserInfoEntity senderInfo, @androidx.annotation.Nullable UserInfoEntity receiverInfo, Class<T> cls, SendMsgListener<T> listener) {
        String path = UriPathUtils.getPath(AppContextHolder.getAppContext(), Uri.parse(fileUri));
        String fileUrl = "file://" + path;
        // Decode only the bounds to read the image size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);
        // Image messages use content type 2; the width and height read above are stored with the
        // message, and the same options object is later passed to ImageMessageSender.
        NWChatMessageEntity message = MessageEntityUtils.createImageMessage(cls, fileUrl, options.outWidth, options.outHeight, 2, conversationType, targetId, timestamp);
        // Each filter can end the chain without reaching either terminal handler: ImagePathChecker
        // acts before the save, ImageUploadChecker after ImageUploadHandler has seen the upload
        // response, and SendMsgResultChecker after the send. A thrown error goes to
        // SendFailureHandler instead, which marks the message failed.
        rx.Observable.just(path).filter(new ImagePathChecker(this, listener, fileUri, message)).flatMap(new MessageSaveStep(this, message)).flatMap(new ImageFileUploader(this, path)).doOnNext(new ImageUploadHandler(this, listener, message)).filter(new ImageUploadChecker(this)).observeOn(Schedulers.computation()).map(new ImageUploadMapper(this)).flatMap(new ImageMessageSender(this, options, targetId, conversationType, timestamp, extra, senderInfo, receiverInfo, cls)).filter(new SendMsgResultChecker(this, listener, message)).observeOn(Schedulers.computation()).map(new ChatMessageParser(this, cls)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SendSuccessHandler(this, listener), new SendFailureHandler(this, message, listener));
    }
}
