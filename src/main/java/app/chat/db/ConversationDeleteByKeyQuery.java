package app.chat.db;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

/**
 * Prepared statement that deletes the single conversation row with the given key.
 */
public class ConversationDeleteByKeyQuery extends SharedSQLiteStatement {
    public final ChatMessageDaoImpl dao;

    public ConversationDeleteByKeyQuery(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM conversations WHERE hostUid = ? AND targetId = ? AND conversationType = ?";
    }
}
