/*
 * Turns one download into an Rx emission source. When subscribed, call registers the task with the
 * Downloader and wires in a MainThreadListener. That listener forwards events to the caller's
 * listener on the main thread and emits the DownloadTask on success or error. Cancelling the
 * subscription runs CancelAction, which cancels the task by its taskTag. If a task with the same
 * tag already exists, the new listener is chained after the existing one so both keep receiving
 * events. The static getters let the helper classes read the fields.
 */
package app.download;

import com.quavatro.ingkee.network.download.param.ReqDonwloadParam;

import app.core.lib.network.download.listener.ChainListener;
import app.core.lib.network.http.request.DownloadRequest;

import rx.functions.Action1;

import rx.Emitter;

public class DownloadTask2 implements Action1<Emitter<DownloadTask>> {

    public static final String TAG = "f";
    public ReqDonwloadParam param;
    public Downloader downloader;
    public BaseDownloadListener listener;

    public DownloadTask2(Downloader downloader,
                  ReqDonwloadParam param,
                  BaseDownloadListener listener) {
        this.param = param;
        this.downloader = downloader;
        this.listener = listener;
        // The caller's listener learns the task tag at construction, before any subscription; a
        // null listener is allowed.
        if (listener != null) {
            listener.onTagBound(param.taskTag);
        }
    }

    public static BaseDownloadListener getListener(DownloadTask2 task) {
        return task.listener;
    }

    public static ReqDonwloadParam getParam(DownloadTask2 task) {
        return task.param;
    }

    public static Downloader getDownloader(DownloadTask2 task) {
        return task.downloader;
    }

    @Override
    public void call(final Emitter<DownloadTask> emitter) {

        DownloadRequest request = new DownloadRequest(param.requestUrl);

        BaseDownloadListener downloadListener = new MainThreadListener(this, emitter);

        // Set before the task is added, so cancelling at any later point reaches the Downloader.
        emitter.setCancellation(new CancelAction(this));

        DownloadTask downloadTask = downloader.getTask(param.taskTag);
        // Chaining onto the existing task's listener keeps its earlier subscriber informed rather
        // than replacing it; the same chain is then passed to addTask.
        if (downloadTask != null) {
            BaseDownloadListener oldListener = downloadTask.getListener();
            downloadListener = new ChainListener(oldListener, downloadListener);
            downloadTask.setListener(downloadListener);
        }

        DownloadTask task = downloader.addTask(
                param.fileName,
                param.taskTag,
                param.folder,
                request,
                downloadListener);

        int state = task.getState();
        // state 4: the task is already finished, report it right away (onSuccess also emits it)
        if (state == 4) {
            downloadListener.onStart(task);
            downloadListener.onSuccess(task);
        }
    }
}
