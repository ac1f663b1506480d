package app.chat.db;

import androidx.room.RoomDatabase;

import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

/**
 * Binds a ConversationTableEntity to the conversations INSERT OR REPLACE statement; indexes 1 to 8
 * follow the column order in c().
 */
public class ConversationInsertAdapter extends d.B.j_2<ConversationTableEntity> {
    public final ChatMessageDaoImpl dao;

    public ConversationInsertAdapter(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public void a(d.E.a.h_2 paramStatement, ConversationTableEntity paramConversationTableEntity) {
        // An autoId of 0 becomes NULL through nullif, which makes a new row; a clash on the
        // host/target/type unique index replaces the existing row.
        paramStatement.a(1, paramConversationTableEntity.autoId);
        paramStatement.a(2, paramConversationTableEntity.hostUid);
        paramStatement.a(3, paramConversationTableEntity.targetId);
        paramStatement.a(4, paramConversationTableEntity.conversationType);
        paramStatement.a(5, paramConversationTableEntity.updateTime);
        paramStatement.a(6, paramConversationTableEntity.unreadCount);
        paramStatement.a(7, paramConversationTableEntity.versionId);
        if (paramConversationTableEntity.originDataString == null) {
            paramStatement.b(8);
        } else {
            paramStatement.a(8, paramConversationTableEntity.originDataString);
        }
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `conversations`(`autoId`,`hostUid`,`targetId`,`conversationType`,`updateTime`,`unreadCount`,`versionId`,`originDataString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
