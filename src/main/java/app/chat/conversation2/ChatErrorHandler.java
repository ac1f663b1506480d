/*
 * Terminal Rx error callback for chat loads: it prints the throwable's stack trace and, if a
 * listener was supplied, reports the failure to it with the fixed code -1000.
 */
package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.ChatMessageListener;

import rx.functions.Action1;

public class ChatErrorHandler implements Action1<Throwable> {
    public final ChatManager manager;
    public final ChatMessageListener listener;

    public ChatErrorHandler(ChatManager chatManager, ChatMessageListener chatMessageListener) {
        this.manager = chatManager;
        this.listener = chatMessageListener;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        // With a null listener the failure is only printed and never reported.
        if (this.listener != null) {
            // getMessage() can be null, so fall back to the throwable's description.
            String message = throwable.getMessage();
            this.listener.onFailed(-1000, message != null ? message : throwable.toString());
        }
    }
}
