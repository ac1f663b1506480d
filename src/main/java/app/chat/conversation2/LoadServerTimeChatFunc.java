/*
 * Stores the incoming time on ChatManager as the last read sequence id. It then queries stored
 * chat messages of the given class for the request's conversation, using the current user id and a
 * zero sequence id.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.request.NWChatMessageRequest;

import java.util.List;

import app.im.ImManager;
import app.chat.db.ImRepository;
import rx.functions.Func1;
import rx.Observable;

public class LoadServerTimeChatFunc implements Func1<Long, Observable<List<NWChatMessageEntity>>> {
    public final ChatManager cache;
    public final Class clazz;
    public final NWChatMessageRequest request;

    public LoadServerTimeChatFunc(ChatManager cache, Class clazz, NWChatMessageRequest request) {
        this.cache = cache;
        this.clazz = clazz;
        this.request = request;
    }

    @Override
    public Observable<List<NWChatMessageEntity>> call(Long time) {
        // The store is a side effect of mapping, so it runs once for every emitted time, before
        // the query is built.
        ChatManager.setLastReadSequenceId(cache, time);
        return ImRepository.getInstance().queryChatMsgs(clazz, ImManager.getInstance().getUserId(), request.targetId, request.conversationType, 0L);
    }
}
