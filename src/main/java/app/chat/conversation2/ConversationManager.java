package app.chat.conversation2;

import com.google.gson.JsonElement;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.api.listener.CommonListener;
import com.obronix.common.newimcomponent.api.listener.ConversationListListener;
import com.obronix.common.newimcomponent.api.listener.ImLongConnectionListener;
import com.obronix.common.newimcomponent.api.listener.OnNewConversationListener;
import com.obronix.common.newimcomponent.api.listener.TotalUnreadCountChangeListener;
import com.obronix.common.newimcomponent.api.model.NWConversationEntity;
import com.obronix.common.newimcomponent.api.model.NWRspDeleteConversationEntity;
import com.obronix.common.newimcomponent.api.model.NWRspMarkConversationReadEntity;
import com.obronix.common.newimcomponent.api.model.NWRspTotalUnReadCountEntity;
import com.obronix.common.newimcomponent.api.model.request.NWConversationListRequest;
import com.obronix.common.newimcomponent.api.model.request.NWDeleteConversationRequest;
import com.obronix.common.newimcomponent.api.model.request.NWMarkConversationReadRequest;
import com.obronix.common.newimcomponent.api.model.request.NWTotalUnreadCountRequest;
import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;
import com.obronix.common.newimcomponent.domain.entity.RspConversationListEntity;
import com.obronix.common.newimcomponent.net.ConversationNetHelper;

import app.chat.db.ImRepository;
import app.im.ImManager;
import app.im.core.ImLongConnectionManager;
import app.message.MessageEntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The conversation side of the IM engine (ImManager.syncHelper): the conversation list (first
 * screen, older pages, changes since the last sync), mark read, delete and the total unread count,
 * with the listeners told of new conversations and of the unread count. Pages are stored in the
 * local conversations table; the version cursors come from the pages received.
 */
public class ConversationManager {
    public int unreadCount;
    /** Unread-count requests asked, and the newest whose answer was taken: an older one answering later is stale. */
    private final AtomicLong unreadAsked = new AtomicLong();
    private long unreadTaken;
    /** Version of the oldest conversation received: older pages are asked from here. */
    public long historyVersion;
    /** Version of the newest conversation received: sync asks for changes after it. */
    public long newestVersion;
    public Object extra;
    public final List<TotalUnreadCountChangeListener> unreadCountListeners = new CopyOnWriteArrayList<>();
    public final Map<OnNewConversationListener, Class> conversationListeners = new ConcurrentHashMap<>();
    public ImLongConnectionListener pushListener;

    public static void setUnreadCount(ConversationManager manager, int unreadCount) {
        manager.unreadCount = unreadCount;
    }

    public static int getUnreadCount(ConversationManager manager) {
        return manager.unreadCount;
    }

    public static void postUnreadCount(ConversationManager manager, int unreadCount) {
        for (TotalUnreadCountChangeListener listener : manager.unreadCountListeners) {
            listener.onTotalUnreadCountChange(unreadCount);
        }
    }

    //------------------------------- unread count -------------------------------

    public <T extends NWRspTotalUnReadCountEntity<?>> void getTotalUnreadCount(NWTotalUnreadCountRequest request, Class<T> tClass, CommonListener<T> callback) {
        long asked = unreadAsked.incrementAndGet();
        ConversationNetHelper.totalUnreadCount(request, tClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (asked < unreadTaken) {
                        return; // a newer request's count is shown already
                    }
                    unreadTaken = asked;
                    if (response.isSuccess && response.getResultEntity() != null) {
                        new UnreadCountHandler(this, callback).call(response.getResultEntity());
                    } else if (callback != null) {
                        callback.onFailed(response.isSuccess ? -1000 : response.getErrorCode(), response.isSuccess ? "数据异常" : response.getErrorMessage());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onFailed(-1000, throwable.getMessage());
                    }
                });
    }

    public void registerTotalUnReadCountListener(TotalUnreadCountChangeListener listener) {
        if (listener != null && !unreadCountListeners.contains(listener)) {
            unreadCountListeners.add(listener);
        }
    }

    public void unRegisterTotalUnReadCountListener(TotalUnreadCountChangeListener listener) {
        unreadCountListeners.remove(listener);
    }

    //------------------------------- conversation list -------------------------------

    public <T extends NWConversationEntity> void getConversationList(NWConversationListRequest request, Class<T> tClass, ConversationListListener<T> callback) {
        extra = request == null ? null : request.extra;
        loadPage(ConversationNetHelper.firstScreen(extra), tClass, callback, true);
    }

    public <T extends NWConversationEntity> void getConversationHistoryList(NWConversationListRequest request, Class<T> tClass, ConversationListListener<T> callback) {
        extra = request == null ? null : request.extra;
        loadPage(ConversationNetHelper.history(historyVersion, extra), tClass, callback, false);
    }

    private <T extends NWConversationEntity> void loadPage(Observable<RspNvwaDefault<RspConversationListEntity>> call, Class<T> tClass, ConversationListListener<T> callback, boolean firstScreen) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    RspConversationListEntity entity = response.getResultEntity();
                    if (!response.isSuccess || entity == null) {
                        if (callback != null) {
                            callback.onFailed(response.isSuccess ? -1000 : response.getErrorCode(), response.isSuccess ? "数据异常" : response.getErrorMessage());
                        }
                        return;
                    }
                    List<T> conversations = store(entity.conversations, tClass, firstScreen);
                    if (callback != null) {
                        callback.onSuccess(conversations, entity.hasMore);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        String message = throwable.getMessage();
                        callback.onFailed(-1000, message != null ? message : throwable.toString());
                    }
                });
    }

    /**
     * Stores a page in the conversations table, moves the version cursors and returns the page as
     * entities of the caller's class.
     */
    private <T extends NWConversationEntity> List<T> store(List<JsonElement> data, Class<T> tClass, boolean firstScreen) {
        List<ConversationTableEntity> tables = MessageEntityUtils.conversationTablesFromJson(data);
        if (!tables.isEmpty()) {
            long oldest = firstScreen || historyVersion == 0 ? Long.MAX_VALUE : historyVersion;
            long newest = newestVersion;
            for (ConversationTableEntity table : tables) {
                oldest = Math.min(oldest, table.versionId);
                newest = Math.max(newest, table.versionId);
            }
            historyVersion = oldest;
            newestVersion = newest;
            ImRepository.getInstance().saveConversations(tables);
        }
        List<String> json = new ArrayList<>();
        if (data != null) {
            for (JsonElement element : data) {
                json.add(element.toString());
            }
        }
        return MessageEntityUtils.conversationsFromJson(json, tClass);
    }

    public <T extends NWConversationEntity> void registerConversationListener(Class<T> tClass, OnNewConversationListener<T> listener) {
        if (listener != null) {
            conversationListeners.put(listener, tClass);
        }
    }

    public void unRegisterNewConversationListener(OnNewConversationListener<?> listener) {
        if (listener != null) {
            conversationListeners.remove(listener);
        }
    }

    //------------------------------- sync -------------------------------

    /**
     * Listens for new-message pushes from now on; each one syncs the conversations.
     */
    public void startSync() {
        if (pushListener == null) {
            pushListener = (type, msg) -> {
                if ("im.n.new_msg".equals(type)) {
                    sync();
                }
            };
            ImLongConnectionManager.getInstance().addListener(pushListener);
        }
    }

    /**
     * Asks for the conversations changed since the newest one received, tells the conversation
     * listeners of them and refreshes the total unread count.
     */
    @SuppressWarnings("unchecked")
    public void sync() {
        ConversationNetHelper.newConversations(newestVersion, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    RspConversationListEntity entity = response.getResultEntity();
                    if (!response.isSuccess || entity == null || entity.conversations == null) {
                        return;
                    }
                    // Syncs asked at once share a cursor: a late reply keeps only what no page or
                    // sync has brought since (else an old conversation came up at the top and
                    // moved the older pages' cursor past the ones not yet paged in).
                    List<JsonElement> changed = new ArrayList<>();
                    for (JsonElement element : entity.conversations) {
                        if (element.getAsJsonObject().get("version_id").getAsLong() > newestVersion) {
                            changed.add(element);
                        }
                    }
                    if (changed.isEmpty()) {
                        return;
                    }
                    List<? extends NWConversationEntity> stored = store(changed, NWConversationEntity.class, false);
                    for (Map.Entry<OnNewConversationListener, Class> listener : conversationListeners.entrySet()) {
                        List<String> json = new ArrayList<>();
                        for (JsonElement element : changed) {
                            json.add(element.toString());
                        }
                        listener.getKey().onNewConversation(MessageEntityUtils.conversationsFromJson(json, listener.getValue()));
                    }
                }, Throwable::printStackTrace);
        getTotalUnreadCount(null, NWRspTotalUnReadCountEntity.class, null);
    }

    //------------------------------- read / delete -------------------------------

    public <T extends NWRspMarkConversationReadEntity<?>> void markConversationMessageRead(NWMarkConversationReadRequest request, Class<T> tClass, CommonListener<T> callback) {
        markConversationRead(request, tClass, callback);
    }

    /**
     * Marks the conversation read locally and on the server, then refreshes the unread count;
     * tClass and callback may be null (ChatManager asks for no answer).
     */
    @SuppressWarnings("unchecked")
    public <T extends NWRspMarkConversationReadEntity<?>> void markConversationRead(NWMarkConversationReadRequest request, Class<T> tClass, CommonListener<T> callback) {
        ImRepository.getInstance().markChatMsgRead(ImManager.getInstance().getUserId(), request.targetId, request.conversationType);
        Class<T> rspClass = tClass != null ? tClass : (Class) NWRspMarkConversationReadEntity.class;
        ConversationNetHelper.markRead(request, rspClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess) {
                        if (callback != null) {
                            callback.onSuccess(response.getResultEntity());
                        }
                        getTotalUnreadCount(null, NWRspTotalUnReadCountEntity.class, null);
                    } else if (callback != null) {
                        callback.onFailed(response.getErrorCode(), response.getErrorMessage());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onFailed(-1000, throwable.getMessage());
                    }
                });
    }

    /**
     * Deletes the conversation on the server; on success also its local rows and messages, then
     * refreshes the unread count.
     */
    public <T extends NWRspDeleteConversationEntity<?>> void deleteConversation(NWDeleteConversationRequest request, Class<T> tClass, CommonListener<T> callback) {
        long userId = ImManager.getInstance().getUserId();
        ConversationNetHelper.delete(request, tClass)
                .subscribeOn(Schedulers.io())
                .doOnNext(response -> {
                    if (response.isSuccess) {
                        ImRepository.getInstance().getDao().deleteConversation(userId, request.targetId, request.conversationType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess) {
                        getTotalUnreadCount(null, NWRspTotalUnReadCountEntity.class, null);
                    }
                    if (callback == null) {
                        return;
                    }
                    if (response.isSuccess) {
                        callback.onSuccess(response.getResultEntity());
                    } else {
                        callback.onFailed(response.getErrorCode(), response.getErrorMessage());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onFailed(-1000, throwable.getMessage());
                    }
                });
    }
}
