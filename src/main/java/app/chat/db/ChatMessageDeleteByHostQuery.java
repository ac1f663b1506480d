/*
 * Supplies Room with a reusable DELETE that clears every chat_messages row of the host whose uid
 * is bound to its single placeholder.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public class ChatMessageDeleteByHostQuery extends SharedSQLiteStatement {
    public final ChatMessageDaoImpl dao;

    public ChatMessageDeleteByHostQuery(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM chat_messages WHERE hostUid = ?";
    }
}
