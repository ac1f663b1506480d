package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.ChatMessageListener;

import rx.functions.Action1;

/**
 * Error callback for a chat message load: prints the stack trace, then reports code -1000 with the
 * throwable's message, or its description when the message is null.
 */
public class ChatMessageErrorAction2 implements Action1<Throwable> {
    public final ChatManager cache;
    public final ChatMessageListener listener;

    public ChatMessageErrorAction2(ChatManager cache, ChatMessageListener listener) {
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        if (listener != null) {
            String message = throwable.getMessage();
            listener.onFailed(-1000, message != null ? message : throwable.toString());
        }
    }
}
