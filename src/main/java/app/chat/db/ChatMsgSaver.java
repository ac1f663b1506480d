/*
 * Rx map step that bulk-inserts chat message rows through the repository's DAO. A null or empty
 * list skips the insert, and true is emitted either way unless the insert throws.
 */
package app.chat.db;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import java.util.List;

import rx.functions.Func1;

/**
 * 批量存储消息
 */
public class ChatMsgSaver implements Func1<List<ChatMsgTableEntity>, Boolean> {
    public final ImRepository repository;

    public ChatMsgSaver(ImRepository value) {
        this.repository = value;
    }

    @Override
    public Boolean call(List<ChatMsgTableEntity> messages) {
        if (messages != null && !messages.isEmpty()) {
            this.repository.getDao().insertChatMessages(messages);
        }
        return true;
    }
}
