package app.chat.db;

import androidx.room.RoomDatabase;

import d.B.ia;

/**
 * Prepared statement that deletes a local placeholder message; messageId = 0 spares the stored
 * copies.
 */
public class ChatMessageDeleteBySequenceQuery extends ia {
    public final ChatMessageDaoImpl dao;

    public ChatMessageDeleteBySequenceQuery(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public String c() {
        return "DELETE FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ? AND sequenceId = ? AND messageId = 0";
    }
}
