/*
 * Supplies Room with a reusable DELETE for one conversation's message rows having a given
 * sequenceId and messageId 0; the placeholders take hostUid, targetId, conversationType and
 * sequenceId.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public class ChatMessageDeleteBySequenceQuery extends SharedSQLiteStatement {
    public final ChatMessageDaoImpl dao;

    public ChatMessageDeleteBySequenceQuery(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM chat_messages WHERE hostUid = ? AND targetId = ? AND conversationType = ? AND sequenceId = ? AND messageId = 0";
    }
}
