package app.chat.db;

import androidx.room.RoomDatabase;

import com.obronix.common.newimcomponent.db.table.ConversationTableEntity;

/**
 * Binds a ConversationTableEntity for an update by autoId; parameters 1 to 8 are the SET values
 * and 9 is the WHERE key.
 */
public class ConversationUpdateAdapter extends d.B.i_2<ConversationTableEntity> {
    public final ChatMessageDaoImpl dao;

    public ConversationUpdateAdapter(ChatMessageDaoImpl paramChatMessageDaoImpl, RoomDatabase paramRoomDatabase) {
        super(paramRoomDatabase);
        this.dao = paramChatMessageDaoImpl;
    }

    @Override
    public void a(d.E.a.h_2 paramStatement, ConversationTableEntity paramConversationTableEntity) {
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
        // The WHERE key uses the same autoId as the SET value, so the row keeps its id.
        paramStatement.a(9, paramConversationTableEntity.autoId);
    }

    @Override
    public String c() {
        // OR REPLACE means a host/target/type clash with another row deletes that row instead of
        // failing.
        return "UPDATE OR REPLACE `conversations` SET `autoId` = ?,`hostUid` = ?,`targetId` = ?,`conversationType` = ?,`updateTime` = ?,`unreadCount` = ?,`versionId` = ?,`originDataString` = ? WHERE `autoId` = ?";
    }
}
