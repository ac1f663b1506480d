package app.chat.db;

import androidx.room.RoomDatabase;

import d.B.ia;

/**
 * Prepared statement that deletes all chat messages stored for one host.
 */
public class ChatMessageDeleteByHostQuery extends ia {
    public final ChatMessageDaoImpl dao;

    public ChatMessageDeleteByHostQuery(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public String c() {
        return "DELETE FROM chat_messages WHERE hostUid = ?";
    }
}
