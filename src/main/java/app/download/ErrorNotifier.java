/*
 * Runnable posted to the main thread that hands an error, with its message and exception, to the
 * caller's listener held by the DownloadTask2 that the MainThreadListener wraps.
 */
package app.download;

public class ErrorNotifier implements Runnable {

    public final MainThreadListener listener;
    public final DownloadTask task;
    public final String message;
    public final Exception error;

    public ErrorNotifier(MainThreadListener listener, DownloadTask task,
                         String message, Exception error) {
        this.listener = listener;
        this.task = task;
        this.message = message;
        this.error = error;
    }

    @Override
    public void run() {
        // The caller's listener is looked up when the runnable runs, not when it is posted.
        DownloadTask2.getListener(listener.task).onError(task, message, error);
    }
}
