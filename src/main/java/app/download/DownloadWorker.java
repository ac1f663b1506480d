/*
 * Wraps one task in an AsyncTask2 so the downloader's pool can run it. The worker passes itself to
 * Downloader.run so the download can check isCancelled between reads.
 */
package app.download;

import app.network.async.AsyncTask2;

/**
 * Runs one DownloadTask on the downloader's pool (its runnable is {@link #getRunnable()}): the
 * downloader fetches the file and tells the task's listener on the pool thread. Cancelled, it stops
 * between reads, drops what it has written and tells nobody.
 */
public class DownloadWorker extends AsyncTask2<Void, DownloadTask, DownloadTask> {
    private final Downloader downloader;
    private final DownloadTask task;

    public DownloadWorker(Downloader downloader, DownloadTask task) {
        this.downloader = downloader;
        this.task = task;
    }

    /**
     * The result is the same task object, in whatever state run left it.
     */
    @Override
    public DownloadTask doInBackground(Void... params) {
        downloader.run(task, this);
        return task;
    }
}
