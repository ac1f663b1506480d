/*
 * Runnable that UploadResponseHandler.onStart posts to the main looper. When run, it looks up the
 * caller's UploadResultListener through the handler's UploadOnSubscribe and calls onStart with the
 * task.
 */
package network.upload;

public class StartNotifier implements Runnable {
    public final UploadResponseHandler listener;
    public final UploadTask task;


    public StartNotifier(final UploadResponseHandler listener,
                         UploadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        final UploadResultListener callback = UploadOnSubscribe
                .getCallback(this.listener.onSubscribe);
        callback.onStart(task);
    }

}
