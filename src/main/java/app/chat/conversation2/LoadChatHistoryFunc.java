/*
 * Ignores the incoming flag and queries stored chat messages of the given class for the request's
 * conversation. It passes the version id fixed at construction and the last sequence id read from
 * ChatManager.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.request.NWChatMessageRequest;

import java.util.List;

import app.chat.db.ImRepository;
import rx.functions.Func1;
import rx.Observable;

public class LoadChatHistoryFunc implements Func1<Boolean, Observable<List<NWChatMessageEntity>>> {
    public final ChatManager cache;
    public final Class clazz;
    public final long versionId;
    public final NWChatMessageRequest request;

    public LoadChatHistoryFunc(ChatManager cache, Class clazz, long versionId, NWChatMessageRequest request) {
        this.cache = cache;
        this.clazz = clazz;
        this.versionId = versionId;
        this.request = request;
    }

    @Override
    public Observable<List<NWChatMessageEntity>> call(Boolean aBoolean) {
        // The sequence id is read when the query is built, not when this object is made, so any
        // earlier setLastSequenceId call is seen.
        return ImRepository.getInstance().queryChatMsgs(clazz, versionId, request.targetId, request.conversationType, ChatManager.getLastSequenceId(cache));
    }
}
