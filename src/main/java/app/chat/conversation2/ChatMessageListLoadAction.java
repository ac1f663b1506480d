/*
 * Handles a page of stored messages for a chat load. An empty page falls back to fetching remote
 * history. A non-empty page stores its first message's version on the shared ChatManager, passes
 * the list to the listener with a true flag, and then asks ChatManager to pull messages for the
 * same request and class.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.ChatMessageListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.request.NWChatMessageRequest;

import java.util.List;

import rx.functions.Action1;

public class ChatMessageListLoadAction implements Action1<List<NWChatMessageEntity>> {
    public final ChatManager cache;
    public final NWChatMessageRequest request;
    public final Class clazz;
    public final ChatMessageListener listener;

    public ChatMessageListLoadAction(ChatManager cache, NWChatMessageRequest request, Class clazz, ChatMessageListener listener) {
        this.cache = cache;
        this.request = request;
        this.clazz = clazz;
        this.listener = listener;
    }

    @Override
    public void call(List<NWChatMessageEntity> list) {
        // An empty list has no first message to read a version from, so the remote path runs
        // instead and receives the listener itself.
        if (list.size() == 0) {
            ChatManager.requestRemoteHistory(cache, request, clazz, listener);
        } else {
            ChatManager.setLastSequenceId(cache, list.get(0).versionId);
            if (listener != null) {
                listener.onSuccess(list, true);
            }
            ChatManager.requestPullMessages(cache, request, clazz);
        }
    }
}
