/*
 * Inserts each received chat message row through the repository's DAO; a null value is skipped
 * silently rather than passed to the insert.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import rx.functions.Action1;

@SuppressWarnings("unchecked")
public class InsertChatMsgAction implements Action1<ChatMsgTableEntity> {
    public final ImRepository daoHolder;

    public InsertChatMsgAction(ImRepository daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public void call(ChatMsgTableEntity chatMsg) {
        if (chatMsg != null) {
            daoHolder.getDao().insertChatMessage(chatMsg);
        }
    }
}
