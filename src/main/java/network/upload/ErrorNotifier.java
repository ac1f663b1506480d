/*
 * Runnable that UploadResponseHandler.onFailure posts to the main looper, carrying the task,
 * message and exception captured at failure time. When run, it looks up the UploadResultListener
 * through the handler's UploadOnSubscribe and calls onFailure with them.
 */
package network.upload;

public class ErrorNotifier implements Runnable {
    public final UploadResponseHandler listener;
    public final String message;
    public final UploadTask task;
    public final Exception error;


    public ErrorNotifier(final UploadResponseHandler listener,
                         UploadTask task, String message, Exception throwable) {
        this.listener = listener;
        this.task = task;
        this.message = message;
        this.error = throwable;
    }

    @Override
    public void run() {
        final UploadResultListener callback = UploadOnSubscribe
                .getCallback(this.listener.onSubscribe);
        callback.onFailure(task, message, error);
    }
}
