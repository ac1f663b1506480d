/*
 * Runnable posted to the main thread that reports a finished task to the caller's listener of the
 * wrapped DownloadTask2.
 */
package app.download;

public class SuccessNotifier implements Runnable {

    public final MainThreadListener listener;
    public final DownloadTask task;

    public SuccessNotifier(MainThreadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        DownloadTask2.getListener(listener.task).onSuccess(task);
    }
}
