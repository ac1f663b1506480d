package app.chat.conversation2;

import com.obronix.common.newimcomponent.api.listener.CommonListener;

import rx.functions.Action1;

/**
 * ChatManager.insertMessage: storing the local message failed; reports -1000 to the listener.
 */
public class ChatErrorCallback implements Action1<Throwable> {
    public final ChatManager manager;
    public final CommonListener listener;

    public ChatErrorCallback(ChatManager manager, CommonListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        if (listener != null) {
            listener.onFailed(-1000, throwable.getMessage());
        }
    }
}
