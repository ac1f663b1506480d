/*
 * Rx error callback for saveConversationList. It prints the stack trace, and the failed save is
 * not retried or reported further.
 */
package app.chat.db;

import rx.functions.Action1;

/**
 * 打印错误信息
 */
public class PrintErrorHandler implements Action1<Throwable> {
    public final ImRepository repository;

    public PrintErrorHandler(ImRepository value) {
        this.repository = value;
    }

    @Override
    public void call(Throwable error) {
        error.printStackTrace();
    }
}
