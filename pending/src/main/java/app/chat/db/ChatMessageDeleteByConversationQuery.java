package app.chat.db;

import androidx.room.RoomDatabase;

import d.B.ia;

/**
 * Prepared statement that deletes every message in one conversation of one host.
 */
public class ChatMessageDeleteByConversationQuery extends ia {
    public final ChatMessageDaoImpl dao;

    public ChatMessageDeleteByConversationQuery(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public String c() {
        return "DELETE FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ?";
    }
}
