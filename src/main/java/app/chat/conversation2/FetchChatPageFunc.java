/*
 * Turns each emitted version id into a remote history request for the conversation described by
 * the held request, using its conversation type, target id and extra field.
 */
package app.chat.conversation2;

import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.api.model.request.NWChatMessageRequest;
import com.obronix.common.newimcomponent.net.ChatNetHelper;

import app.model.MessageListResponse;
import rx.functions.Func1;
import rx.Observable;

public class FetchChatPageFunc implements Func1<Long, Observable<RspNvwaDefault<MessageListResponse>>> {
    public final ChatManager cache;
    public final NWChatMessageRequest request;

    public FetchChatPageFunc(ChatManager cache, NWChatMessageRequest request) {
        this.cache = cache;
        this.request = request;
    }

    @Override
    public Observable<RspNvwaDefault<MessageListResponse>> call(Long versionId) {
        // The Long is unboxed here, so a null version id emitted upstream would throw a
        // NullPointerException inside the stream.
        return ChatNetHelper.history(request.conversationType, request.targetId, versionId.longValue(), request.extra);
    }
}
