package app.download;

import com.quavatro.ingkee.network.download.param.ReqDonwloadParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.core.lib.network.http.request.DownloadRequest;
import rx.Emitter;
import rx.Observable;

/**
 * Downloads files over HTTP into a folder, one task per tag, each run by a DownloadWorker on the
 * pool of its ThreadPoolManager; a task whose file is already there is finished at once, and a
 * download of the same file still under way goes on rather than starting twice. download() runs
 * one ReqDonwloadParam through DownloadTask2, which reports to the listener on the main thread.
 * restartTask() downloads a task again from the start once its worker has left the pool
 * (TaskRetryHandler).
 */
public class Downloader {
    private static volatile Downloader instance;

    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final ThreadPoolManager threadPoolManager = new ThreadPoolManager(2);

    public static Downloader getInstance() {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    public static void download(BaseDownloadListener listener, ReqDonwloadParam param) {
        Observable.create(new DownloadTask2(getInstance(), param, listener), Emitter.BackpressureMode.BUFFER)
                .subscribe(task -> { }, error -> { });
    }

    public static ThreadPoolManager getThreadPoolManager(Downloader downloader) {
        return downloader.threadPoolManager;
    }

    public DownloadTask getTask(String tag) {
        return tag == null ? null : tasks.get(tag);
    }

    public DownloadTask addTask(String fileName, String tag, String folder, DownloadRequest request, BaseDownloadListener listener) {
        return startTask(this, fileName, tag, folder, request, listener, false, DownloadTask.STATE_WAITING, true);
    }

    /**
     * Starts a download of the request into folder/fileName under taskKey, in the given state.
     * Unless restart is set, a file already there finishes the task at once, and a task of this key
     * still waiting or running for the same file goes on with this listener (no second download of
     * it); with restart the file is fetched anew. With register the task is kept under its key for
     * getTask, cancelTask and restartTask.
     */
    public static DownloadTask startTask(Downloader downloader, String fileName, String taskKey, String folder,
                                         DownloadRequest request, BaseDownloadListener listener,
                                         boolean restart, int state, boolean register) {
        synchronized (downloader) {
            DownloadTask task = new DownloadTask(fileName, taskKey, folder, request, listener);
            if (!restart) {
                if (task.getFile().exists() && task.getFile().length() > 0) {
                    task.setState(DownloadTask.STATE_FINISHED);
                    return task;
                }
                DownloadTask current = downloader.getTask(taskKey);
                if (current != null && current.getFile().equals(task.getFile())
                        && (current.getState() == DownloadTask.STATE_WAITING || current.getState() == DownloadTask.STATE_RUNNING)
                        && current.getWorker() != null && !current.getWorker().isCancelled()) {
                    current.setListener(listener);
                    return current;
                }
            } else {
                task.getFile().delete();
            }
            task.setState(state);
            DownloadWorker worker = new DownloadWorker(downloader, task);
            task.setWorker(worker);
            if (register) {
                downloader.tasks.put(taskKey, task);
            }
            worker.executeOnExecutor(downloader.threadPoolManager.getThreadPool());
            return task;
        }
    }

    public void cancelTask(String tag) {
        if (tag == null) return;
        DownloadTask task = tasks.remove(tag);
        if (task != null && task.getWorker() != null) task.getWorker().cancel(true);
    }

    /**
     * Downloads the task of this tag again from the start, with its listener. A worker still on the
     * pool is stopped first, and the task starts again once that worker has left the pool.
     */
    public void restartTask(String tag) {
        DownloadTask task = getTask(tag);
        if (task == null) return;
        DownloadWorker worker = task.getWorker();
        if (worker != null) {
            worker.cancel(true);
            if (threadPoolManager.getThreadPool().addListener(new TaskRetryHandler(this, task), worker.getRunnable())) {
                return;
            }
        }
        startTask(this, task.getFileName(), task.getTaskKey(), task.getFolder(), task.getRequest(), task.getListener(),
                true, DownloadTask.STATE_WAITING, true);
    }

    /**
     * The work of a task's worker, on the pool thread. The table entry goes when the task ends,
     * unless a newer task has taken its key. A cancelled worker stops between reads, drops its part
     * file and tells nobody.
     */
    void run(DownloadTask task, DownloadWorker worker) {
        if (worker.isCancelled()) return;
        task.setState(DownloadTask.STATE_RUNNING);
        task.getListener().onStart(task);
        File file = task.getFile();
        File part = new File(task.getFolder(), task.getFileName() + "." + UUID.randomUUID() + ".part");
        try {
            File dir = new File(task.getFolder());
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(task.getRequest().getUrl()).openConnection();
            // A server that stops answering fails the task, so its pool thread is freed.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (worker.isCancelled()) {
                            throw new IOException("cancelled");
                        }
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (worker.isCancelled()) {
                throw new IOException("cancelled");
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            task.setState(DownloadTask.STATE_FINISHED);
            tasks.remove(task.getTaskKey(), task);
            task.getListener().onSuccess(task);
        } catch (Exception e) {
            part.delete();
            if (worker.isCancelled()) return;
            task.setState(DownloadTask.STATE_FAILED);
            tasks.remove(task.getTaskKey(), task);
            task.getListener().onError(task, e.getMessage(), e);
        }
    }
}
