package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.CommonListener;
import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import rx.functions.Action1;

/**
 * ChatManager.insertMessage: the local message has been stored; hands it to the listener.
 */
public class CommonSuccessAction implements Action1<Boolean> {
    public final ChatManager manager;
    public final CommonListener listener;
    public final NWChatMessageEntity message;

    public CommonSuccessAction(ChatManager manager, CommonListener listener, NWChatMessageEntity message) {
        this.manager = manager;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void call(Boolean saved) {
        if (listener != null) {
            listener.onSuccess(message);
        }
    }
}
