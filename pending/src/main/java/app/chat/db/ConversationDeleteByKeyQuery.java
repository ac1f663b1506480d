package app.chat.db;

import androidx.room.RoomDatabase;

import d.B.ia;

/**
 * Prepared statement that deletes the single conversation row with the given key.
 */
public class ConversationDeleteByKeyQuery extends ia {
    public final ChatMessageDaoImpl dao;

    public ConversationDeleteByKeyQuery(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public String c() {
        return "DELETE FROM conversations WHERE hostUid = ? AND targetId = ? AND conversationType = ?";
    }
}
