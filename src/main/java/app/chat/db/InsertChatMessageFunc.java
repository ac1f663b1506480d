/*
 * Converts a network chat message into a table row and inserts it. It emits true only when
 * insertChatMessage returns a row id greater than zero, so a zero or negative id reads as failure.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class InsertChatMessageFunc implements Func1<NWChatMessageEntity<?>, Boolean> {
    public final ImRepository daoHolder;

    public InsertChatMessageFunc(ImRepository daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public Boolean call(NWChatMessageEntity<?> nwChatMessageEntity) {
        ChatMsgTableEntity entity = ChatMsgTableEntity.fromChatMsgEntity(nwChatMessageEntity);
        return daoHolder.getDao().insertChatMessage(entity) > 0;
    }
}
