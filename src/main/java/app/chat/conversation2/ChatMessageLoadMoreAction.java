/*
 * Handles a further page of messages. A page shorter than 20 while ChatManager reports sending
 * switches to a local history query. Otherwise the first message's version is stored and the page
 * goes to the listener with the current sending flag.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.ChatMessageListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.request.NWChatMessageRequest;

import java.util.List;

import rx.functions.Action1;

public class ChatMessageLoadMoreAction implements Action1<List<? extends NWChatMessageEntity>> {
    public final ChatManager cache;
    public final ChatMessageListener listener;
    public final NWChatMessageRequest request;
    public final Class clazz;

    public ChatMessageLoadMoreAction(ChatManager cache, ChatMessageListener listener, NWChatMessageRequest request, Class clazz) {
        this.cache = cache;
        this.listener = listener;
        this.request = request;
        this.clazz = clazz;
    }

    @Override
    public void call(List<? extends NWChatMessageEntity> list) {
        // Both checks must hold. For example, a page of 12 with sending false still goes to the
        // listener, while 12 with sending true goes to the local query.
        if (list.size() < 20 && ChatManager.isSending(cache)) {
            ChatManager.requestLocalHistory(cache, request, clazz, listener);
        } else {
            // an empty page has no first message to take the version from
            if (!list.isEmpty()) {
                ChatManager.setLastSequenceId(cache, list.get(0).versionId);
            }
            if (listener != null) {
                listener.onSuccess(list, ChatManager.isSending(cache));
            }
        }
    }
}
