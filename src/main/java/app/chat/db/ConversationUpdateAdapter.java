/*
 * Rewrites all eight columns of the conversations row whose autoId matches the given
 * ConversationTableEntity.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

public class ConversationUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<ConversationTableEntity> {
    public final ChatMessageDaoImpl dao;

    public ConversationUpdateAdapter(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement paramStatement, ConversationTableEntity paramConversationTableEntity) {
        paramStatement.bindLong(1, paramConversationTableEntity.autoId);
        paramStatement.bindLong(2, paramConversationTableEntity.hostUid);
        paramStatement.bindLong(3, paramConversationTableEntity.targetId);
        paramStatement.bindLong(4, paramConversationTableEntity.conversationType);
        paramStatement.bindLong(5, paramConversationTableEntity.updateTime);
        paramStatement.bindLong(6, paramConversationTableEntity.unreadCount);
        paramStatement.bindLong(7, paramConversationTableEntity.versionId);
        if (paramConversationTableEntity.originDataString == null) {
            paramStatement.bindNull(8);
        } else {
            paramStatement.bindString(8, paramConversationTableEntity.originDataString);
        }
        // The ninth placeholder feeds the WHERE clause, so autoId is bound twice, once as the new
        // value and once to select the row; no matching row means nothing changes.
        paramStatement.bindLong(9, paramConversationTableEntity.autoId);
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, if the new hostUid, targetId and conversationType equal those of a
        // different row, SQLite deletes that other row so the unique index still holds.
        return "UPDATE OR REPLACE `conversations` SET `autoId` = ?,`hostUid` = ?,`targetId` = ?,`conversationType` = ?,`updateTime` = ?,`unreadCount` = ?,`versionId` = ?,`originDataString` = ? WHERE `autoId` = ?";
    }
}
