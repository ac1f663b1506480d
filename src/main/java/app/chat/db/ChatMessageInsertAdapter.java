/*
 * Writes ChatMsgTableEntity objects into chat_messages through one INSERT OR REPLACE statement,
 * binding each field to its placeholder.
 */
package app.chat.db;

import androidx.room.RoomDatabase;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

public class ChatMessageInsertAdapter extends androidx.room.EntityInsertionAdapter<ChatMsgTableEntity> {
    public final ChatMessageDaoImpl dao;

    public ChatMessageInsertAdapter(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    /**
     * Bind indexes must follow the column list in createQuery, autoId at 1 through isLocal at 10;
     * swapping two calls would silently store values in the wrong columns.
     */
    @Override
    public void bind(androidx.sqlite.db.SupportSQLiteStatement paramStatement, ChatMsgTableEntity paramChatMsgTableEntity) {
        paramStatement.bindLong(1, paramChatMsgTableEntity.autoId);
        paramStatement.bindLong(2, paramChatMsgTableEntity.hostUid);
        paramStatement.bindLong(3, paramChatMsgTableEntity.messageId);
        paramStatement.bindLong(4, paramChatMsgTableEntity.conversationType);
        paramStatement.bindLong(5, paramChatMsgTableEntity.targetId);
        paramStatement.bindLong(6, paramChatMsgTableEntity.createTime);
        paramStatement.bindLong(7, paramChatMsgTableEntity.sequenceId);
        paramStatement.bindLong(8, paramChatMsgTableEntity.versionId);
        if (paramChatMsgTableEntity.originDataString == null) {
            paramStatement.bindNull(9);
        } else {
            paramStatement.bindString(9, paramChatMsgTableEntity.originDataString);
        }
        // isLocal is stored as 1 or 0, the form the DAO's isLocal = 0 filters compare against.
        paramStatement.bindLong(10, (long) (paramChatMsgTableEntity.isLocal ? 1 : 0));
    }

    @Override
    public String createQuery() {
        // nullif turns an autoId of 0 into NULL so SQLite assigns a fresh key; OR REPLACE also
        // fires on the unique messageId and sequenceId index, so writing 555/7 first deletes an
        // existing 555/7 row.
        return "INSERT OR REPLACE INTO `chat_messages`(`autoId`,`hostUid`,`messageId`,`conversationType`,`targetId`,`createTime`,`sequenceId`,`versionId`,`originDataString`,`isLocal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }
}
