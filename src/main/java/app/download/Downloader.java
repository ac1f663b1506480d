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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.core.lib.network.http.request.DownloadRequest;
import rx.Emitter;
import rx.Observable;

/**
 * Downloads files over HTTP into a folder, one task per tag, on a small thread pool; a task whose
 * file is already there is finished at once. download() runs one ReqDonwloadParam through
 * DownloadTask2, which reports to the listener on the main thread.
 */
public class Downloader {
    private static volatile Downloader instance;

    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final Map<String, Future<?>> running = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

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

    public DownloadTask getTask(String tag) {
        return tag == null ? null : tasks.get(tag);
    }

    public DownloadTask addTask(String fileName, String tag, String folder, DownloadRequest request, BaseDownloadListener listener) {
        DownloadTask task = new DownloadTask(fileName, tag, folder, request, listener);
        if (task.getFile().exists() && task.getFile().length() > 0) {
            task.setState(DownloadTask.STATE_FINISHED);
            return task;
        }
        tasks.put(tag, task);
        running.put(tag, pool.submit(() -> run(task)));
        return task;
    }

    public void cancelTask(String tag) {
        if (tag == null) return;
        Future<?> future = running.remove(tag);
        if (future != null) future.cancel(true);
        tasks.remove(tag);
    }

    private void run(DownloadTask task) {
        task.setState(DownloadTask.STATE_RUNNING);
        task.getListener().onStart(task);
        File file = task.getFile();
        File part = new File(task.getFolder(), task.getFileName() + ".part");
        try {
            File dir = new File(task.getFolder());
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(task.getRequest().getUrl()).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            task.setState(DownloadTask.STATE_FINISHED);
            tasks.remove(task.getTaskKey());
            running.remove(task.getTaskKey());
            task.getListener().onSuccess(task);
        } catch (Exception e) {
            part.delete();
            task.setState(DownloadTask.STATE_FAILED);
            tasks.remove(task.getTaskKey());
            running.remove(task.getTaskKey());
            task.getListener().onError(task, e.getMessage(), e);
        }
    }
}
