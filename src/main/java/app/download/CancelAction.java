/*
 * Cancels a download when its Rx emitter is cancelled, by asking the task's Downloader to cancel
 * the entry with the same taskTag.
 */
package app.download;

import rx.functions.Cancellable;

public class CancelAction implements Cancellable {

    public final DownloadTask2 task;

    public CancelAction(DownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void cancel() throws Exception {
        Downloader downloader = DownloadTask2.getDownloader(task);
        downloader.cancelTask(DownloadTask2.getParam(task).taskTag);
    }
}
