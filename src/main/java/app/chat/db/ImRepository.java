/*
 * Process-wide gateway to the IM Room database: one lazily created instance owns the database and
 * exposes its chat DAO. Almost every method wraps one DAO step in an RxJava chain subscribed on
 * the io scheduler. The chains are built from small Func1/Action1 classes that receive this
 * repository and call getDao() themselves. Void methods subscribe at once and return before the
 * work is done, while methods returning an Observable do nothing until the caller subscribes.
 */
package app.chat.db;

import androidx.room.Room;

import com.obronix.common.baselibcomponent.util.NvwaGlobalContext;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.NWConversationEntity;
import com.obronix.common.newimcomponent.db.ImDatabase;
import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;
import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ImRepository {
    public static final String EMPTY_STRING = "";
    /** File name of the IM database (the first commit built it with an empty name). */
    public static final String DATABASE_NAME = "nvwa_im.db";

    public ImDatabase database;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and JVM class
     * initialisation ensures it is built only once even with concurrent callers.
     */
    private static class ImRepositoryHolder {
        public static final ImRepository INSTANCE = new ImRepository();

        public static ImRepository get() {
            return INSTANCE;
        }
    }

    public static ImRepository getInstance() {
        return ImRepositoryHolder.get();
    }

    public ImRepository() {
        // Reads the global app context, so that context must be set before the first
        // getInstance(). Destructive migration drops the stored data on a schema version change
        // instead of failing. Main-thread queries are allowed, so direct calls such as hasChatMsg
        // may run on the caller's thread.
        database = Room.databaseBuilder(NvwaGlobalContext.getAppContext(), ImDatabase.class, DATABASE_NAME).fallbackToDestructiveMigration().allowMainThreadQueries().build();
    }

    public ChatDao getDao() {
        return database.getChatMsgDao();
    }

    /**
     * count(hostUid, targetId, conversationType) > 0
     */
    public boolean hasChatMsg(long hostUid, long targetId, int conversationType) {
        return getDao().countConversationMessages(hostUid, targetId, conversationType) > 0;
    }

    public void markChatMsgRead(long hostUid, long targetId, int conversationType) {
        // Fire-and-forget: the dummy item only triggers MarkConversationReadAction on an io
        // thread, and the caller gets no completion signal.
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .doOnNext(new MarkConversationReadAction(this, hostUid, targetId, conversationType)).subscribe();
    }

    public <T extends NWChatMessageEntity<?>> Observable<List<T>> queryChatMsgs(Class<T> messageClass, long hostUid, long targetId, int conversationType, long version) {
        // A version of 0 reaches ChatMessagePageFunc as Long.MAX_VALUE, while any other version
        // passes unchanged. The raw Observable cast adapts the result to List<T>.
        return (Observable) Observable.just(version)
            .subscribeOn(Schedulers.io())
            .map(new ZeroToMaxLongMapper(this))
            .map(new ChatMessagePageFunc(this, hostUid, targetId, conversationType, messageClass));
    }

    public void saveConversations(final List<ConversationTableEntity> conversations) {
        // A null or empty list is dropped by the filter, so nothing is written and no error is
        // reported; DAO failures are only printed.
        Observable.just(conversations)
            .subscribeOn(Schedulers.io())
            .filter(new NonEmptyListFilter(this))
            .subscribe(new ConversationListWriter(this), new PrintErrorAction(this));
    }

    public <T extends NWConversationEntity> void saveConversationList(final List<T> entityList) {
        // Same filtering as saveConversations, but the entities are flattened into table rows on
        // the io thread before ConversationListStorer writes them.
        Observable.just(entityList)
            .subscribeOn(Schedulers.io())
            .filter(new NonEmptyListFilter2(this))
            .map(new ConversationListFlattener(this))
            .subscribe(new ConversationListStorer(this), new PrintErrorHandler(this));
    }

    public Observable<Boolean> insertChatMsgs(List<ChatMsgTableEntity> messages) {
        return Observable.just(messages)
            .subscribeOn(Schedulers.io())
            .map(new ChatMsgSaver(this));
    }

    public Observable<Long> countChatMsg(final long hostUid, final long targetId, final int conversationType) {
        return Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map(new MinChatVersionFunc(this, hostUid, targetId, conversationType));
    }

    public Observable<Long> removeChatMsg(long hostUid, long targetId, int conversationType) {
        return Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map(new MaxChatVersionFunc(this, hostUid, targetId, conversationType));
    }

    public void saveJsonMsg(final JSONObject json) {
        // The filter is given the json as well. Objects it lets through go to JsonToChatMsgFunc
        // and then InsertChatMsgAction, and no result is returned to the caller.
        Observable.just(json)
            .subscribeOn(Schedulers.io())
            .filter(new NonNullJsonFilter(this, json))
            .map(new JsonToChatMsgFunc(this))
            .doOnNext(new InsertChatMsgAction(this))
            .subscribe();
    }

    public Observable<Long> queryConversationUnread(long userId) {
        return Observable.just(userId).subscribeOn(Schedulers.io())
            .map(new MinConversationVersionFunc(this));
    }

    public Observable<Long> markConversationRead(long userId) {
        return Observable.just(userId)
            .subscribeOn(Schedulers.io())
            .map(new MaxConversationVersionFunc(this, userId));
    }

    public void sendChatMsg(final NWChatMessageEntity<?> messageEntity) {
        Observable.just(messageEntity)
            .subscribeOn(Schedulers.io())
            .map(new ToChatMsgEntityFunc(this))
            .subscribe(new SaveChatMsgAction(this));
    }

    public <T extends NWConversationEntity> Observable<List<T>> queryConversations(Class<T> entityClass, long userId, long version) {
        return (Observable) Observable.just(version).subscribeOn(Schedulers.io())
            .map(new ZeroToMaxFunc(this))
            .map(new ConversationPageFunc(this, userId, entityClass));
    }

    public Observable<Boolean> saveChatMsg(final NWChatMessageEntity<?> message) {
        return Observable.just(message).subscribeOn(Schedulers.io())
            .map(new InsertChatMessageFunc(this));
    }

    public Observable<Integer> getMsgCount(final Long userId) {
        return Observable.just(userId)
            .subscribeOn(Schedulers.io())
            .map(new ChatMessageCountFunc(this, userId));
    }

    public void deleteConversation(final long userId) {
        // Uses observeOn, not subscribeOn: just() emits on the caller's thread, and the deletion
        // by ImUserIdUpdater is then delivered on an io thread. Errors are only printed.
        Observable.just(userId)
            .observeOn(Schedulers.io())
            .subscribe(new ImUserIdUpdater(this), th -> { th.printStackTrace(); });
    }
}
