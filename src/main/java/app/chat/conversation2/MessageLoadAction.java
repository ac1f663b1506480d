/*
 * Final step of pulling messages. It passes each non-empty page of pulled messages to the
 * conversation listener that ChatManager currently holds.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.OnNewChatMessageListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;
import com.obronix.common.newimcomponent.api.model.request.NWChatMessageRequest;

import java.util.List;

import rx.functions.Action1;

/**
 * ChatManager.pullMessages: hands the pulled messages to the open conversation's listener.
 */
public class MessageLoadAction implements Action1<List<NWChatMessageEntity>> {
    public final ChatManager manager;
    public final NWChatMessageRequest request;
    public final Class messageClass;

    public MessageLoadAction(ChatManager manager, NWChatMessageRequest request, Class messageClass) {
        this.manager = manager;
        this.request = request;
        this.messageClass = messageClass;
    }

    @Override
    public void call(List<NWChatMessageEntity> list) {
        // The listener is fetched through ChatManager on every call. A listener set or cleared
        // after this action was built is therefore respected, and a null listener means the page
        // is dropped.
        OnNewChatMessageListener listener = ChatManager.getMessageListener(manager);
        // An empty page calls nothing, so the listener never gets an empty list.
        if (listener != null && !list.isEmpty()) {
            listener.onNewMessage(list);
        }
    }
}
