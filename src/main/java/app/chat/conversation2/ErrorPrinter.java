package app.chat.conversation2;

import rx.functions.Action1;

/**
 * ChatManager.pullMessages: a failed poll is only logged; the next tick tries again.
 */
public class ErrorPrinter implements Action1<Throwable> {
    public final ChatManager manager;

    public ErrorPrinter(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
