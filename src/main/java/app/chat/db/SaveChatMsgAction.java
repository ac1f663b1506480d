/*
 * Stores each received chat message row with replaceChatMessage, which runs the DAO's replace
 * inside one transaction; nothing is emitted back.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import rx.functions.Action1;

@SuppressWarnings("unchecked")
public class SaveChatMsgAction implements Action1<ChatMsgTableEntity> {
    public final ImRepository daoHolder;

    public SaveChatMsgAction(ImRepository daoHolder) {
        this.daoHolder = daoHolder;
    }

    @Override
    public void call(ChatMsgTableEntity chatMsg) {
        daoHolder.getDao().replaceChatMessage(chatMsg);
    }
}
