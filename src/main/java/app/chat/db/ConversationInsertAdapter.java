/*
 * Writes ConversationTableEntity objects into conversations with one INSERT OR REPLACE statement
 * whose eight placeholders follow the column list.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

public class ConversationInsertAdapter extends androidx.room.EntityInsertionAdapter<ConversationTableEntity> {
    public final ChatMessageDaoImpl dao;

    public ConversationInsertAdapter(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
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
        // originDataString is the only nullable column, so a null value is bound as SQL NULL
        // instead of going to bindString.
        if (paramConversationTableEntity.originDataString == null) {
            paramStatement.bindNull(8);
        } else {
            paramStatement.bindString(8, paramConversationTableEntity.originDataString);
        }
    }

    @Override
    public String createQuery() {
        // An autoId of 0 becomes NULL through nullif and SQLite assigns a new key; since hostUid,
        // targetId and conversationType are uniquely indexed, inserting a second row for the same
        // key deletes the old row and the new one takes a fresh autoId.
        return "INSERT OR REPLACE INTO `conversations`(`autoId`,`hostUid`,`targetId`,`conversationType`,`updateTime`,`unreadCount`,`versionId`,`originDataString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
