package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.ChatMessageListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import java.util.List;

import rx.functions.Action1;

/**
 * ChatManager.loadRemoteHistory: the first screen is stored and read back; sets the paging
 * cursor to its oldest message and the poll cursor to its newest, then hands it over.
 */
public class ChatMessageListSuccessAction implements Action1<List<NWChatMessageEntity>> {
    public final ChatManager manager;
    public final ChatMessageListener listener;

    public ChatMessageListSuccessAction(ChatManager manager, ChatMessageListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void call(List<NWChatMessageEntity> list) {
        if (!list.isEmpty()) {
            ChatManager.setLastSequenceId(manager, list.get(0).versionId);
            long newest = ChatManager.getLastReadSequenceId(manager);
            for (NWChatMessageEntity entity : list) {
                newest = Math.max(newest, entity.versionId);
            }
            ChatManager.setLastReadSequenceId(manager, newest);
        }
        if (listener != null) {
            listener.onSuccess(list, ChatManager.isSending(manager));
        }
    }
}
