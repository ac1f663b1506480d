/*
 * Rx error callback for saveConversations that prints the stack trace and otherwise swallows the
 * failure.
 */
package app.chat.db;

import rx.functions.Action1;

/**
 * 打印错误堆栈
 */
public class PrintErrorAction implements Action1<Throwable> {
    public final ImRepository repository;

    public PrintErrorAction(ImRepository value) {
        this.repository = value;
    }

    @Override
    public void call(Throwable error) {
        error.printStackTrace();
    }
}
