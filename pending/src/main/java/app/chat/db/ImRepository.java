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

    public ImDatabase database;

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
        database = Room.databaseBuilder(NvwaGlobalContext.getAppContext(), ImDatabase.class, EMPTY_STRING).d().a().b();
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
        Observable.just(0)
            .d(Schedulers.d())
            .c(new MarkConversationReadAction(this, hostUid, targetId, conversationType)).B();
    }

    public <T extends NWChatMessageEntity<?>> Observable<List<T>> queryChatMsgs(Class<T> messageClass, long hostUid, long targetId, int conversationType, long version) {
        return Observable.just(version)
            .d(Schedulers.d())
            .q(new ZeroToMaxLongMapper(this))
            .q(new ChatMessagePageFunc(this, hostUid, targetId, conversationType, messageClass));
    }

    public void saveConversations(final List<ConversationTableEntity> conversations) {
        Observable.just(conversations)
            .d(Schedulers.d())
            .k(new NonEmptyListFilter(this))
            .b(new ConversationListWriter(this), new PrintErrorAction(this));
    }

    public <T extends NWConversationEntity> void saveConversationList(final List<T> entityList) {
        Observable.just(entityList)
            .d(Schedulers.d())
            .k(new NonEmptyListFilter2(this))
            .q(new ConversationListFlattener(this))
            .b(new ConversationListStorer(this), new PrintErrorHandler(this));
    }

    public Observable<Boolean> insertChatMsgs(List<ChatMsgTableEntity> messages) {
        return Observable.just(messages)
            .d(Schedulers.d())
            .q(new ChatMsgSaver(this));
    }

    public Observable<Long> countChatMsg(final long hostUid, final long targetId, final int conversationType) {
        return Observable.just(0)
            .d(Schedulers.d())
            .q(new MinChatVersionFunc(this, hostUid, targetId, conversationType));
    }

    public Observable<Long> removeChatMsg(long hostUid, long targetId, int conversationType) {
        return Observable.just(0)
            .d(Schedulers.d())
            .q(new MaxChatVersionFunc(this, hostUid, targetId, conversationType));
    }

    public void saveJsonMsg(final JSONObject json) {
        Observable.just(json)
            .d(Schedulers.d())
            .k(new NonNullJsonFilter(this, json))
            .q(new JsonToChatMsgFunc(this))
            .c(new InsertChatMsgAction(this))
            .B();
    }

    public Observable<Long> queryConversationUnread(long userId) {
        return Observable.just(userId).d(Schedulers.d())
            .q(new MinConversationVersionFunc(this));
    }

    public Observable<Long> markConversationRead(long userId) {
        return Observable.just(userId)
            .d(Schedulers.d())
            .q(new MaxConversationVersionFunc(this, userId));
    }

    public void sendChatMsg(final NWChatMessageEntity<?> messageEntity) {
        Observable.just(messageEntity)
            .d(Schedulers.d())
            .q(new ToChatMsgEntityFunc(this))
            .g(new SaveChatMsgAction(this));
    }

    public <T extends NWConversationEntity> Observable<List<T>> queryConversations(Class<T> entityClass, long userId, long version) {
        return Observable.just(version).d(Schedulers.d())
            .q(new ZeroToMaxFunc(this))
            .q(new ConversationPageFunc(this, userId, entityClass));
    }

    public Observable<Boolean> saveChatMsg(final NWChatMessageEntity<?> message) {
        return Observable.just(message).d(Schedulers.d())
            .q(new InsertChatMessageFunc(this));
    }

    public Observable<Integer> getMsgCount(final Long userId) {
        return Observable.just(userId)
            .d(Schedulers.d())
            .q(new ChatMessageCountFunc(this, userId));
    }

    public void deleteConversation(final long userId) {
        Observable.just(userId)
            .a(Schedulers.d())
            .b(new ImUserIdUpdater(this), th -> { th.printStackTrace(); });
    }
}
