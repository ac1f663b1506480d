/*
 * Runnable that UploadResponseHandler.onStateChange posts to the main looper. When run, it reaches
 * the caller's UploadResultListener through the handler's UploadOnSubscribe and passes it the
 * task.
 */
package network.upload;

public class CompleteNotifier implements Runnable {
    public final UploadResponseHandler listener;
    public final UploadTask task;

    public CompleteNotifier(final UploadResponseHandler listener,
                            UploadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        final UploadResultListener callback = UploadOnSubscribe
                .getCallback(this.listener.onSubscribe);
        callback.onStateChange(task);
    }
}
