package app.chat.conversation2;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;
import com.obronix.common.newimcomponent.domain.entity.RspFirstScreenEntity;

import app.message.MessageEntityUtils;

import java.util.List;

import rx.functions.Func1;

/**
 * ChatManager.loadRemoteHistory: turns the first screen's messages into table rows to store.
 */
public class FirstScreenMessagesFunc implements Func1<RspFirstScreenEntity, List<ChatMsgTableEntity>> {
    public final ChatManager manager;

    public FirstScreenMessagesFunc(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public List<ChatMsgTableEntity> call(RspFirstScreenEntity entity) {
        return MessageEntityUtils.chatTablesFromJson(entity.messages);
    }
}
