/*
 * Declares Room queries over the conversations and chat_messages tables, each scoped by hostUid
 * and most narrowed to one conversation by targetId and conversationType. Reads return counts,
 * version bounds, raw originDataString payloads or whole entities, and page by a versionId cutoff
 * plus a LIMIT. Three concrete methods wrap two statements in one Room transaction, so a failure
 * in the second rolls back the first. Inserts replace on conflict, relying on the unique indexes
 * declared in ImDatabaseCallback.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;
import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

import androidx.room.Query;
import androidx.room.Dao;
import androidx.room.Transaction;
import androidx.room.Update;
import androidx.room.Insert;

import java.util.List;

@Dao
public abstract class ChatDao {

    @Query("DELETE FROM chat_messages WHERE hostUid = :hostUid")
    public abstract void deleteChatMessagesByHost(long hostUid);

    /**
     * Removes every chat_messages row for the host inside one transaction; the host's
     * conversations rows are left in place.
     */
    @Transaction
    public void deleteAllByHost(long hostUid) {
        clearChatMessages(hostUid);
        deleteChatMessagesByHost(hostUid);
    }

    @Query("SELECT COUNT(*) FROM chat_messages WHERE hostUid = :hostUid")
    public abstract int countChatMessages(long hostUid);

    /**
     * SQL MIN and MAX give NULL, not a number, when no row matches the host.
     */
    @Query("SELECT MIN(versionId) FROM conversations WHERE hostUid = :hostUid")
    public abstract long queryMinConversationVersion(long hostUid);

    @Query("SELECT MAX(versionId) FROM conversations WHERE hostUid = :hostUid")
    public abstract long queryMaxConversationVersion(long hostUid);

    @Query("SELECT unreadCount FROM conversations WHERE hostUid = :hostUid AND targetId = :targetId AND conversationType = :conversationType")
    public abstract int queryUnreadCount(long hostUid, long targetId, int conversationType);

    /**
     * Pages conversations below a version cursor: versionId strictly less than the argument,
     * newest updateTime first, at most limit rows, so page order follows update time rather than
     * version.
     */
    @Query("SELECT originDataString FROM conversations WHERE hostUid = :hostUid AND versionId < :versionId ORDER BY updateTime DESC LIMIT :limit")
    public abstract List<String> queryConversationDataBeforeVersion(long hostUid, long versionId, int limit);

    /**
     * Deletes this conversation's row with the entity's sequenceId and messageId 0, then inserts
     * the entity and returns Room's new row id. The unique index covers messageId and sequenceId
     * together, so an existing 0/7 row does not conflict with an incoming 555/7 and would stay
     * beside it without this delete.
     */
    @Transaction
    public long replaceChatMessage(ChatMsgTableEntity entity) {
        deleteLocalMessage(entity.hostUid, entity.targetId, entity.conversationType, entity.sequenceId);
        return insertChatMessage(entity);
    }

    /**
     * Only rows with isLocal = 0 count, so local rows never move the synced version range.
     */
    @Query("SELECT MIN(versionId) FROM chat_messages WHERE hostUid = :hostUid AND targetId = :targetId AND conversationType = :conversationType AND isLocal = 0")
    public abstract long queryMinSyncedVersion(long hostUid, long targetId, int conversationType);

    @Query("SELECT MAX(versionId) FROM chat_messages WHERE hostUid = :uid AND targetId = :targetId AND conversationType = :conversationType AND isLocal = 0 ")
    public abstract long queryMaxSyncedVersion(long uid, long targetId, int conversationType);

    @Query("SELECT COUNT(*) FROM chat_messages WHERE hostUid = :hostUid AND targetId = :targetId AND conversationType = :conversationType ")
    public abstract long countConversationMessages(long hostUid, long targetId, int conversationType);

    /**
     * Filters and orders like queryOriginDataBeforeVersion below, but returns whole entities
     * instead of only the payload column.
     */
    @Query("SELECT * FROM chat_messages WHERE hostUid = :uid AND targetId = :targetId AND conversationType = :conversationType AND versionId < :versionId ORDER BY createTime DESC LIMIT :limit")
    public abstract List<ChatMsgTableEntity> queryChatMessagesBeforeVersion(long uid, long targetId, int conversationType, long versionId, int limit);

    @Query("SELECT originDataString FROM chat_messages WHERE hostUid = :uid AND targetId = :targetId AND conversationType = :conversationType AND versionId < :versionId ORDER BY createTime DESC LIMIT :limit")
    public abstract List<String> queryOriginDataBeforeVersion(long uid, long targetId, int conversationType, long versionId, int limit);

    /**
     * Needs an exact versionId match and a strictly earlier createTime, with no LIMIT, so every
     * older row sharing that version comes back.
     */
    @Query("SELECT originDataString FROM chat_messages WHERE hostUid = :uid AND targetId = :targetId AND conversationType = :conversationType AND versionId = :versionId AND createTime <:createTime ORDER BY createTime DESC ")
    public abstract List<String> queryOriginDataByCreateTime(long uid, long targetId, int conversationType, long versionId, long createTime);

    @Query("SELECT MAX(createTime) FROM chat_messages WHERE hostUid = :hostUid AND targetId = :targetId AND conversationType = :conversationType")
    public abstract long queryLatestCreateTime(long hostUid, long targetId, int conversationType);

    @Query("SELECT MAX(versionId) FROM chat_messages WHERE hostUid = :hostUid AND targetId = :targetId AND conversationType = :conversationType")
    public abstract long queryMaxMessageVersion(long hostUid, long targetId, int conversationType);

    /**
     * Strictly after versionId and oldest createTime first, the reverse order of the paging
     * queries above.
     */
    @Query("SELECT messageId FROM chat_messages WHERE hostUid = :hostUid AND targetId = :targetId AND conversationType = :conversationType AND versionId > :versionId ORDER BY createTime ")
    public abstract List<Long> queryMessageIdsAfterVersion(long hostUid, long targetId, int conversationType, long versionId);

    /**
     * At most one row can match, since hostUid, targetId and conversationType form a unique index.
     */
    @Query("SELECT * FROM conversations WHERE hostUid = :hostUid AND targetId = :targetId AND conversationType = :conversationType")
    public abstract ConversationTableEntity queryConversation(long hostUid, long targetId, int conversationType);

    /**
     * Conflict strategy 1 corresponds to the INSERT OR REPLACE used by the insertion adapters, so
     * an existing host, target and type key is overwritten.
     */
    @Insert(onConflict = 1)
    public abstract void insertConversations(List<ConversationTableEntity> conversations);

    /**
     * Runs as an update keyed on autoId, not an insert; an entity whose autoId matches no row
     * changes nothing.
     */
    @Update(onConflict = 1)
    public abstract void insertConversation(ConversationTableEntity conversation);

    /**
     * Removes the conversation row and all its messages together, so neither remains if the other
     * delete fails.
     */
    @Transaction
    public void deleteConversation(long hostUid, long targetId, int conversationType) {
        deleteConversationByKey(hostUid, targetId, conversationType);
        deleteChatMessagesByConversation(hostUid, targetId, conversationType);
    }

    @Query("DELETE FROM conversations WHERE hostUid = :hostUid AND targetId = :targetId AND conversationType = :conversationType")
    public abstract void deleteConversationByKey(long hostUid, long targetId, int conversationType);

    @Query("DELETE FROM chat_messages WHERE hostUid = :hostUid AND targetId = :targetId AND conversationType = :conversationType")
    public abstract void deleteChatMessagesByConversation(long hostUid, long targetId, int conversationType);

    /**
     * Only rows with messageId 0 match, so a row already holding a nonzero messageId with the same
     * sequenceId survives.
     */
    @Query("DELETE FROM chat_messages WHERE hostUid = :hostUid AND targetId = :targetId AND conversationType = :conversationType AND sequenceId = :sequenceId AND messageId = 0")
    public abstract void deleteLocalMessage(long hostUid, long targetId, int conversationType, long sequenceId);

    @Insert(onConflict = 1)
    public abstract void insertChatMessages(List<ChatMsgTableEntity> messages);

    @Insert(onConflict = 1)
    public abstract long insertChatMessage(ChatMsgTableEntity entity);

    @Query("DELETE FROM chat_messages WHERE hostUid = :hostUid")
    public abstract void clearChatMessages(long hostUid);
}
