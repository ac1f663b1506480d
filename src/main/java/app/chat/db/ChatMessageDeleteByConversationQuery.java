/*
 * Supplies Room with a reusable DELETE removing one conversation's chat_messages rows, with
 * hostUid, targetId and conversationType bound to its three placeholders in that order.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public class ChatMessageDeleteByConversationQuery extends SharedSQLiteStatement {
    public final ChatMessageDaoImpl dao;

    public ChatMessageDeleteByConversationQuery(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ?";
    }
}
