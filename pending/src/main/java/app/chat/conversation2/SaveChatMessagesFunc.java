package app.chat.conversation2;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import java.util.List;

import app.chat.db.ImRepository;
import q.d.A;
import q.la;

/**
 * Stores the parsed message rows through the repository and passes on its Boolean result.
 */
public class SaveChatMessagesFunc implements A<List<ChatMsgTableEntity>, la<Boolean>> {
    public final ChatManager cache;

    public SaveChatMessagesFunc(ChatManager cache) {
        this.cache = cache;
    }

    @Override
    public la<Boolean> call(List<ChatMsgTableEntity> list) {
        return ImRepository.getInstance().insertChatMsgs(list);
    }
}
