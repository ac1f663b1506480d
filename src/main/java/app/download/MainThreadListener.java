/*
 * Bridges Downloader callbacks to both the caller and Rx. When the wrapped DownloadTask2 has a
 * listener, each callback posts a notifier to the main looper. onSuccess and onError also push the
 * DownloadTask to the emitter.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import rx.Emitter;

public class MainThreadListener extends BaseDownloadListener {

    public final DownloadTask2 task;
    public final Emitter emitter;

    public MainThreadListener(DownloadTask2 task, Emitter emitter) {
        this.task = task;
        this.emitter = emitter;
    }

    @Override
    public void onError(DownloadTask task, String message, Exception error) {
        if (DownloadTask2.getListener(this.task) != null) {
            new Handler(Looper.getMainLooper()).post(new ErrorNotifier(this, task, message, error));
        }
        // This emission happens at once on the calling thread, so subscribers may see it before
        // the posted callback runs.
        emitter.onNext(task);
    }

    @Override
    public void onSuccess(DownloadTask task) {
        if (DownloadTask2.getListener(this.task) != null) {
            new Handler(Looper.getMainLooper()).post(new SuccessNotifier(this, task));
        }
        emitter.onNext(task);
    }

    @Override
    public void onStart(DownloadTask task) {
        // Start is only reported; nothing is emitted until the task ends.
        if (DownloadTask2.getListener(this.task) != null) {
            new Handler(Looper.getMainLooper()).post(new StartNotifier(this, task));
        }
    }
}
