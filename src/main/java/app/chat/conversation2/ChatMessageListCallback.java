package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.ChatMessageListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import java.util.List;

import rx.functions.Action1;

/**
 * ChatManager.loadLocalHistory: moves the paging cursor to the oldest message of the page and
 * hands the page to the listener.
 */
public class ChatMessageListCallback implements Action1<List<NWChatMessageEntity>> {
    public final ChatManager manager;
    public final ChatMessageListener listener;

    public ChatMessageListCallback(ChatManager manager, ChatMessageListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void call(List<NWChatMessageEntity> list) {
        if (!list.isEmpty()) {
            ChatManager.setLastSequenceId(manager, list.get(0).versionId);
        }
        if (listener != null) {
            listener.onSuccess(list, ChatManager.isSending(manager));
        }
    }
}
