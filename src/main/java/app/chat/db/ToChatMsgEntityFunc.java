/*
 * Converts a network chat message entity into its database row form via
 * ChatMsgTableEntity.fromChatMsgEntity, without touching the database; the repository reference is
 * held but never read.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import rx.functions.Func1;

@SuppressWarnings("unchecked")
public class ToChatMsgEntityFunc implements Func1<NWChatMessageEntity<?>, ChatMsgTableEntity> {
    public final ImRepository daoHolder;

    public ToChatMsgEntityFunc(ImRepository daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public ChatMsgTableEntity call(NWChatMessageEntity<?> chatMessageEntity) {
        return ChatMsgTableEntity.fromChatMsgEntity(chatMessageEntity);
    }
}
