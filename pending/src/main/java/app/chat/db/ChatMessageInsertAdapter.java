package app.chat.db;

import androidx.room.RoomDatabase;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

/**
 * Binds a ChatMsgTableEntity to the chat_messages INSERT OR REPLACE statement; parameter indexes
 * start at 1 and follow the column order in c().
 */
public class ChatMessageInsertAdapter extends d.B.j_2<ChatMsgTableEntity> {
    public final ChatMessageDaoImpl dao;

    public ChatMessageInsertAdapter(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public void a(d.E.a.h_2 paramStatement, ChatMsgTableEntity paramChatMsgTableEntity) {
        // nullif(?, 0) turns autoId 0 into NULL, so a new entity gets an autoincrement id; any
        // nonzero id replaces that row.
        paramStatement.a(1, paramChatMsgTableEntity.autoId);
        paramStatement.a(2, paramChatMsgTableEntity.hostUid);
        paramStatement.a(3, paramChatMsgTableEntity.messageId);
        paramStatement.a(4, paramChatMsgTableEntity.conversationType);
        paramStatement.a(5, paramChatMsgTableEntity.targetId);
        paramStatement.a(6, paramChatMsgTableEntity.createTime);
        paramStatement.a(7, paramChatMsgTableEntity.sequenceId);
        paramStatement.a(8, paramChatMsgTableEntity.versionId);
        if (paramChatMsgTableEntity.originDataString == null) {
            paramStatement.b(9);
        } else {
            paramStatement.a(9, paramChatMsgTableEntity.originDataString);
        }
        // isLocal is stored as 1 or 0 because SQLite has no boolean type.
        paramStatement.a(10, (long) (paramChatMsgTableEntity.isLocal ? 1 : 0));
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `chat_messages`(`autoId`,`hostUid`,`messageId`,`conversationType`,`targetId`,`createTime`,`sequenceId`,`versionId`,`originDataString`,`isLocal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }
}
