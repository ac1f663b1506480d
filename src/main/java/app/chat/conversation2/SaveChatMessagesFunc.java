/*
 * Writes a batch of parsed chat rows to the local repository and returns the repository's
 * Observable of the insert result, so the chain continues with that Boolean.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.db.table.ChatMsgTableEntity;

import java.util.List;

import app.chat.db.ImRepository;
import rx.functions.Func1;
import rx.Observable;

public class SaveChatMessagesFunc implements Func1<List<ChatMsgTableEntity>, Observable<Boolean>> {
    public final ChatManager cache;

    public SaveChatMessagesFunc(ChatManager cache) {
        this.cache = cache;
    }

    @Override
    public Observable<Boolean> call(List<ChatMsgTableEntity> list) {
        return ImRepository.getInstance().insertChatMsgs(list);
    }
}
