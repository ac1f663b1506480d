/*
 * Implements the chat DAO on a Room database over two tables, chat_messages and conversations,
 * keyed by host uid and, per conversation, by targetId plus conversationType. Every write runs
 * inside a database transaction that commits only once setTransactionSuccessful is reached, so a
 * thrown exception rolls the whole write back. Precompiled shared statements are acquired before
 * that transaction and released after it ends. Reads acquire a pooled RoomSQLiteQuery, bind values
 * by 1-based index in placeholder order, map the cursor, and always close the cursor before
 * releasing the query. Several methods defer to the ChatDao superclass and only add the
 * transaction around it.
 */
package app.chat.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;
import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ChatMessageDaoImpl extends ChatDao {
    /**
     * Every adapter and shared statement below is built against this same database, so their
     * writes join the transactions opened here.
     */
    public final RoomDatabase mDatabase;
    /**
     * Insertion adapter for chat_messages rows, used both by the single insert that returns a row
     * id and by the batch insert.
     */
    public final EntityInsertionAdapter chatMsgInsertionAdapter;
    public final EntityInsertionAdapter conversationListInsertionAdapter;
    /**
     * Despite the field name this is a delete-or-update adapter, and insertConversation passes
     * entities through it, so it acts only on rows already stored.
     */
    public final EntityDeletionOrUpdateAdapter conversationInsertionAdapter;
    /**
     * Shared statement used by deleteLocalMessage, which binds four values to it: hostUid,
     * targetId, conversationType and createTime.
     */
    public final SharedSQLiteStatement updateVersionStatement;
    /**
     * Shared statement for deleteChatMessagesByConversation, bound with hostUid, targetId and
     * conversationType.
     */
    public final SharedSQLiteStatement deleteMessagesStatement;
    public final SharedSQLiteStatement deleteConversationStatement;
    /**
     * Shared statement bound with a single hostUid; both clearChatMessages and
     * deleteChatMessagesByHost use it.
     */
    public final SharedSQLiteStatement deleteByHostUidStatement;

    /**
     * Each adapter receives this DAO and the database; they are created once here and reused for
     * every call.
     */
    public ChatMessageDaoImpl(RoomDatabase database) {
        this.mDatabase = database;
        this.chatMsgInsertionAdapter = new ChatMessageInsertAdapter(this, database);
        this.conversationListInsertionAdapter = new ConversationInsertAdapter(this, database);
        this.conversationInsertionAdapter = new ConversationUpdateAdapter(this, database);
        this.updateVersionStatement = new ChatMessageDeleteBySequenceQuery(this, database);
        this.deleteMessagesStatement = new ChatMessageDeleteByConversationQuery(this, database);
        this.deleteConversationStatement = new ConversationDeleteByKeyQuery(this, database);
        this.deleteByHostUidStatement = new ChatMessageDeleteByHostQuery(this, database);
    }

    @Override
    public long insertChatMessage(ChatMsgTableEntity chatMsg) {
        // Stays 0 only on paths that never reach the return, since an exception from the insert
        // propagates after endTransaction runs.
        long result = 0;
        this.mDatabase.beginTransaction();
        try {
            // insertAndReturnId gives back the new row id, which InsertChatMessageFunc treats as
            // success only when it is positive.
            result = this.chatMsgInsertionAdapter.insertAndReturnId(chatMsg);
            // Without this mark, endTransaction in the finally block rolls the insert back.
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
        }
        return result;
    }

    @Override
    public void insertConversations(List<ConversationTableEntity> conversations) {
        this.mDatabase.beginTransaction();
        try {
            this.conversationListInsertionAdapter.insert(conversations);
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
        }
    }

    @Override
    public void deleteConversationByKey(long hostUid, long targetId, int conversationType) {
        // The shared statement is acquired before the transaction and handed back in the finally
        // block, so the cached compiled statement is available to the next call even when the
        // delete throws.
        SupportSQLiteStatement acquire = this.deleteConversationStatement.acquire();
        this.mDatabase.beginTransaction();
        try {
            // Bind order must match the placeholder order of the statement: host, target, then
            // conversation type widened to long.
            acquire.bindLong(1, hostUid);
            acquire.bindLong(2, targetId);
            acquire.bindLong(3, (long) conversationType);
            acquire.executeUpdateDelete();
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
            this.deleteConversationStatement.release(acquire);
        }
    }

    @Override
    public ConversationTableEntity queryConversation(long hostUid, long targetUid, int conversationType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM conversations WHERE hostUid = ? AND targetId = ? AND conversationType = ?", 3);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetUid);
        acquire.bindLong(3, (long) conversationType);
        Cursor query = this.mDatabase.query(acquire);
        ConversationTableEntity rst = null;
        try {
            // Column positions are looked up by name once, before reading; getColumnIndexOrThrow
            // throws if the SELECT * result lacks any of them.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("autoId");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("hostUid");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("targetId");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("conversationType");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("updateTime");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("unreadCount");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("versionId");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("originDataString");
            // moveToFirst is false on an empty result, which leaves rst null.
            if (query.moveToFirst()) {
                ConversationTableEntity conversationTableEntity = new ConversationTableEntity();
                conversationTableEntity.autoId = query.getInt(columnIndexOrThrow);
                conversationTableEntity.hostUid = query.getLong(columnIndexOrThrow2);
                conversationTableEntity.targetId = query.getLong(columnIndexOrThrow3);
                conversationTableEntity.conversationType = query.getInt(columnIndexOrThrow4);
                conversationTableEntity.updateTime = query.getLong(columnIndexOrThrow5);
                conversationTableEntity.unreadCount = query.getInt(columnIndexOrThrow6);
                conversationTableEntity.versionId = query.getLong(columnIndexOrThrow7);
                conversationTableEntity.originDataString = query.getString(columnIndexOrThrow8);
                rst = conversationTableEntity;
            }
        } finally {
            // The cursor is closed before the pooled query is released, even when mapping throws.
            query.close();
            acquire.release();
        }
        return rst;
    }

    @Override
    public long queryMinConversationVersion(long hostUid) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MIN(versionId) FROM conversations WHERE hostUid = ?", 1);
        acquire.bindLong(1, hostUid);
        Cursor query = this.mDatabase.query(acquire);
        try {
            if (query.moveToFirst()) {
                return query.getLong(0);
            }
            return 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public long queryMinSyncedVersion(long hostUid, long targetId, int conversationType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MIN(versionId) FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ? AND isLocal = 0", 3);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetId);
        acquire.bindLong(3, (long) conversationType);
        Cursor query = this.mDatabase.query(acquire);
        try {
            if (query.moveToFirst()) {
                return query.getLong(0);
            }
            return 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public long queryMaxSyncedVersion(long hostUid, long targetId, int conversationType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(versionId) FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ? AND isLocal = 0 ", 3);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetId);
        acquire.bindLong(3, (long) conversationType);
        Cursor query = this.mDatabase.query(acquire);
        try {
            if (query.moveToFirst()) {
                return query.getLong(0);
            }
            return 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public long countConversationMessages(long hostUid, long targetId, int conversationType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ? ", 3);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetId);
        acquire.bindLong(3, (long) conversationType);
        Cursor query = this.mDatabase.query(acquire);
        try {
            if (query.moveToFirst()) {
                return query.getLong(0);
            }
            return 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public long queryLatestCreateTime(long hostUid, long targetId, int conversationType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(createTime) FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ?", 3);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetId);
        acquire.bindLong(3, (long) conversationType);
        Cursor query = this.mDatabase.query(acquire);
        try {
            if (query.moveToFirst()) {
                return query.getLong(0);
            }
            return 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public long queryMaxMessageVersion(long hostUid, long targetId, int conversationType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(versionId) FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ?", 3);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetId);
        acquire.bindLong(3, (long) conversationType);
        Cursor query = this.mDatabase.query(acquire);
        try {
            if (query.moveToFirst()) {
                return query.getLong(0);
            }
            return 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public int queryUnreadCount(long hostUid, long targetId, int conversationType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT unreadCount FROM conversations WHERE hostUid = ? AND targetId = ? AND conversationType = ?", 3);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetId);
        acquire.bindLong(3, (long) conversationType);
        Cursor query = this.mDatabase.query(acquire);
        try {
            if (query.moveToFirst()) {
                return query.getInt(0);
            }
            return 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void insertChatMessages(List<ChatMsgTableEntity> chatMessages) {
        this.mDatabase.beginTransaction();
        try {
            this.chatMsgInsertionAdapter.insert(chatMessages);
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
        }
    }

    @Override
    public long replaceChatMessage(ChatMsgTableEntity chatMsg) {
        long result = 0;
        this.mDatabase.beginTransaction();
        try {
            result = super.replaceChatMessage(chatMsg);
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
        }
        return result;
    }

    @Override
    public void insertConversation(ConversationTableEntity conversation) {
        this.mDatabase.beginTransaction();
        try {
            this.conversationInsertionAdapter.handle(conversation);
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
        }
    }

    @Override
    public void deleteChatMessagesByConversation(long hostUid, long targetId, int conversationType) {
        SupportSQLiteStatement acquire = this.deleteMessagesStatement.acquire();
        this.mDatabase.beginTransaction();
        try {
            acquire.bindLong(1, hostUid);
            acquire.bindLong(2, targetId);
            acquire.bindLong(3, (long) conversationType);
            acquire.executeUpdateDelete();
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
            this.deleteMessagesStatement.release(acquire);
        }
    }

    @Override
    public List<String> queryConversationDataBeforeVersion(long hostUid, long versionId, int size) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT originDataString FROM conversations WHERE hostUid = ? AND versionId < ? ORDER BY updateTime DESC LIMIT ?", 3);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, versionId);
        acquire.bindLong(3, (long) size);
        Cursor query = this.mDatabase.query(acquire);
        try {
            // getCount sizes the list up front; moveToNext starts before the first row, so an
            // empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void clearChatMessages(long hostUid) {
        SupportSQLiteStatement acquire = this.deleteByHostUidStatement.acquire();
        this.mDatabase.beginTransaction();
        try {
            acquire.bindLong(1, hostUid);
            acquire.executeUpdateDelete();
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
            this.deleteByHostUidStatement.release(acquire);
        }
    }

    @Override
    public long queryMaxConversationVersion(long hostUid) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT MAX(versionId) FROM conversations WHERE hostUid = ?", 1);
        acquire.bindLong(1, hostUid);
        Cursor query = this.mDatabase.query(acquire);
        try {
            if (query.moveToFirst()) {
                return query.getLong(0);
            }
            return 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteConversation(long hostUid, long targetUid, int conversationType) {
        this.mDatabase.beginTransaction();
        try {
            super.deleteConversation(hostUid, targetUid, conversationType);
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
        }
    }

    @Override
    public void deleteAllByHost(long hostUid) {
        this.mDatabase.beginTransaction();
        try {
            super.deleteAllByHost(hostUid);
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
        }
    }

    @Override
    public void deleteChatMessagesByHost(long hostUid) {
        SupportSQLiteStatement acquire = this.deleteByHostUidStatement.acquire();
        this.mDatabase.beginTransaction();
        try {
            acquire.bindLong(1, hostUid);
            acquire.executeUpdateDelete();
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
            this.deleteByHostUidStatement.release(acquire);
        }
    }

    @Override
    public void deleteLocalMessage(long hostUid, long targetId, int conversationType, long createTime) {
        SupportSQLiteStatement acquire = this.updateVersionStatement.acquire();
        this.mDatabase.beginTransaction();
        try {
            acquire.bindLong(1, hostUid);
            acquire.bindLong(2, targetId);
            acquire.bindLong(3, (long) conversationType);
            acquire.bindLong(4, createTime);
            acquire.executeUpdateDelete();
            this.mDatabase.setTransactionSuccessful();
        } finally {
            this.mDatabase.endTransaction();
            this.updateVersionStatement.release(acquire);
        }
    }

    @Override
    public int countChatMessages(long hostUid) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM chat_messages WHERE hostUid = ?", 1);
        acquire.bindLong(1, hostUid);
        Cursor query = this.mDatabase.query(acquire);
        try {
            if (query.moveToFirst()) {
                return query.getInt(0);
            }
            return 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<ChatMsgTableEntity> queryChatMessagesBeforeVersion(long hostUid, long targetId, int conversationType, long beforeVersion, int size) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ? AND versionId < ? ORDER BY createTime DESC LIMIT ?", 5);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetId);
        acquire.bindLong(3, (long) conversationType);
        acquire.bindLong(4, beforeVersion);
        acquire.bindLong(5, (long) size);
        Cursor query = this.mDatabase.query(acquire);
        try {
            int columnIndexOrThrow = query.getColumnIndexOrThrow("autoId");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("hostUid");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("messageId");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("conversationType");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("targetId");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("createTime");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("sequenceId");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("versionId");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("originDataString");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("isLocal");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                ChatMsgTableEntity chatMsgTableEntity = new ChatMsgTableEntity();
                chatMsgTableEntity.autoId = query.getLong(columnIndexOrThrow);
                chatMsgTableEntity.hostUid = query.getLong(columnIndexOrThrow2);
                chatMsgTableEntity.messageId = query.getLong(columnIndexOrThrow3);
                chatMsgTableEntity.conversationType = query.getInt(columnIndexOrThrow4);
                chatMsgTableEntity.targetId = query.getLong(columnIndexOrThrow5);
                chatMsgTableEntity.createTime = query.getLong(columnIndexOrThrow6);
                chatMsgTableEntity.sequenceId = query.getLong(columnIndexOrThrow7);
                chatMsgTableEntity.versionId = query.getLong(columnIndexOrThrow8);
                chatMsgTableEntity.originDataString = query.getString(columnIndexOrThrow9);
                // isLocal is stored as an integer, and any non-zero value maps to true.
                chatMsgTableEntity.isLocal = query.getInt(columnIndexOrThrow10) != 0;
                arrayList.add(chatMsgTableEntity);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<String> queryOriginDataBeforeVersion(long hostUid, long targetId, int conversationType, long beforeVersion, int size) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT originDataString FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ? AND versionId < ? ORDER BY createTime DESC LIMIT ?", 5);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetId);
        acquire.bindLong(3, (long) conversationType);
        acquire.bindLong(4, beforeVersion);
        acquire.bindLong(5, (long) size);
        Cursor query = this.mDatabase.query(acquire);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<String> queryOriginDataByCreateTime(long hostUid, long targetId, int conversationType, long versionId, long createTime) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT originDataString FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ? AND versionId = ? AND createTime <? ORDER BY createTime DESC ", 5);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetId);
        acquire.bindLong(3, (long) conversationType);
        acquire.bindLong(4, versionId);
        acquire.bindLong(5, createTime);
        Cursor query = this.mDatabase.query(acquire);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<Long> queryMessageIdsAfterVersion(long hostUid, long targetId, int conversationType, long afterVersion) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT messageId FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ? AND versionId > ? ORDER BY createTime ", 4);
        acquire.bindLong(1, hostUid);
        acquire.bindLong(2, targetId);
        acquire.bindLong(3, (long) conversationType);
        acquire.bindLong(4, afterVersion);
        Cursor query = this.mDatabase.query(acquire);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // A NULL messageId becomes a null entry rather than being skipped, so the list
                // size equals the row count.
                arrayList.add(query.isNull(0) ? null : query.getLong(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
