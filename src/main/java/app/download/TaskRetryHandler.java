/*
 * Thread-pool listener that restarts one task once its worker's runnable finishes. It unregisters
 * itself, then asks the Downloader to start the task again with the same file name, key, folder,
 * request and listener.
 */
package app.download;

import app.thread.ObservableThreadPool;

public class TaskRetryHandler implements ObservableThreadPool.Listener {

    public final Downloader downloader;
    public final DownloadTask task;

    public TaskRetryHandler(Downloader downloader, DownloadTask task) {
        this.downloader = downloader;
        this.task = task;
    }

    @Override
    public void onBeforeExecute(Thread t, Runnable r) {

    }

    @Override
    public void onAfterExecute(Runnable r, Throwable t) {
        // An identity comparison, so runnables of other tasks finishing in the same pool are
        // ignored.
        if (r == task.getWorker().getRunnable()) {
            // Removing itself first means each registration triggers at most one restart.
            Downloader.getThreadPoolManager(downloader).getThreadPool().removeListener(this);
            Downloader.startTask(downloader, task.getFileName(),
                    task.getTaskKey(),
                    task.getFolder(),
                    task.getRequest(),
                    task.getListener(),
                    true,
                    0,
                    true);
        }
    }


}
