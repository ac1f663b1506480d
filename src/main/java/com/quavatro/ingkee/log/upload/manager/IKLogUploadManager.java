/*
 * Collects log files from a list of directories, zips them into one cached archive and uploads it
 * in two network steps. The first step is a token request that sends the file's type, length, task
 * and Base64 MD5 and gets back a raw JSON reply. The second step sends the file to the URL, method
 * and headers parsed from that reply. A single shared instance holds the dialogs, the optional
 * result callback, a main-thread handler and a subscription set, and all dialog, progress, result
 * and error updates are posted to that handler. Steps are handed to separately defined task,
 * filter and subscriber objects that receive this manager, while the static forwarding methods
 * expose its fields and private methods to code outside the class.
 */
package com.quavatro.ingkee.log.upload.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.quavatro.ingkee.log.upload.model.ReqUploadUrlModel;
import com.quavatro.ingkee.log.upload.model.ReqUploadUrlParamEntity;
import com.quavatro.ingkee.log.upload.model.UploadFileModel;
import com.quavatro.ingkee.log.upload.model.UploadUrlEntity;
import com.quavatro.ingkee.log.upload.model.UploadUrlFormEntity;
import com.quavatro.ingkee.log.upload.model.UploadUrlHeaderEntity;
import com.quavatro.ingkee.log.upload.model.UploadUrlResultEntity;
import com.quavatro.ingkee.network.http.DefaultSubscriber;
import com.quavatro.ingkee.network.http.param.ParamEntity;
import com.quavatro.ingkee.network.http.responser.RspInkeDefault;
import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import app.logupload.UploadResultNotifier;
import app.logupload.DismissDialogTask;
import app.logupload.UploadStartCallback;
import app.logupload.UploadCallback;
import app.logupload.ShowDialogTask;
import app.logupload.UploadUrlAction;
import app.logupload.UploadUrlFilter;
import app.logupload.UploadUrlMapper;
import app.logupload.UploadResultFilter;
import app.logupload.UploadErrorHandler;
import app.logupload.CdnUploadSubscriber;
import app.logupload.UploadParams;
import app.logupload.UploadRequest2;
import app.logupload.ProgressUpdater;
import app.logupload.ToastErrorTask;
import app.upload.zip.UploadCacheDir;
import app.net.http2.NetworkClient;
import app.net.http2.ResultCallback;
import network.upload.UploadObservables;
import network.upload.UploadResultListener;
import app.net.request.ApiRequest;
import app.shake.LogUploadDialog;
import app.upload.ui.UploadDialog;
import app.upload.zip.FileUtils;
import app.json.JsonUtils;
import app.config2.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.Observable;

public class IKLogUploadManager {

    /**
     * Eagerly created process-wide instance returned by getInstance; its dialogs, callback and
     * file list are shared by every caller.
     */
    public static final IKLogUploadManager INSTANCE = new IKLogUploadManager();
    public UploadDialog uploadDialog;
    public Context appContext;
    public UploadResultCallback resultCallback;
    /**
     * Bound to the main looper so posted work runs on the UI thread; release removes everything
     * still queued here.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the token-request subscription started by each uploadFile call.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    // 简单日志上传对话框
    public LogUploadDialog logUploadDialog;
    // 上传开始与结束的监听（可为空）
    public UploadListener uploadListener;
    public final int zeroValue = 0;
    public final int oneValue = 1;

    /**
     * These static forwarders take the manager explicitly and read or write its fields or call its
     * private methods, giving code outside the class access to them.
     */
    public static LogUploadDialog getLogUploadDialog(IKLogUploadManager manager) {
        return manager.logUploadDialog;
    }

    public static UploadDialog getDialog(IKLogUploadManager manager) {
        return manager.uploadDialog;
    }

    /**
     * Only schedules the upload dialog to be dismissed after five seconds; it does not touch any
     * running request.
     */
    public static void finishUpload(IKLogUploadManager manager) {
        manager.dismissUploadDialogDelayed();
    }

    public static UploadListener getUploadListener(IKLogUploadManager manager) {
        return manager.uploadListener;
    }

    public static UploadResultCallback getResultCallback(IKLogUploadManager manager) {
        return manager.resultCallback;
    }

    public static Context getContext(IKLogUploadManager manager) {
        return manager.appContext;
    }

    public static UploadDialog setDialog(IKLogUploadManager manager, UploadDialog dialog) {
        manager.uploadDialog = dialog;
        return dialog;
    }

    public static UploadResultCallback setResultCallback(IKLogUploadManager manager, UploadResultCallback callback) {
        manager.resultCallback = callback;
        return callback;
    }

    /**
     * Goes through uploadLogs, which adds a timestamp folder to the prefix and clears any result
     * callback.
     */
    public static void startUpload(IKLogUploadManager manager, Context ctx, String prefix, String userId, ArrayList<String> logDirList) {
        manager.uploadLogs(ctx, prefix, userId, logDirList);
    }

    public static void uploadZipFile(IKLogUploadManager manager, Context ctx, String task, File f, String uid) {
        manager.uploadFile(ctx, task, f, uid);
    }

    public static void notifyFailure(IKLogUploadManager manager, int reset) {
        manager.showToastError(reset);
    }

    public static void uploadFile(IKLogUploadManager manager, ReqUploadUrlModel uploadResult, String task, UploadFileModel uploadFile) {
        manager.requestUploadUrl(uploadResult, task, uploadFile);
    }

    public static UploadUrlResultEntity parseUploadUrlResult(IKLogUploadManager manager, String out) {
        return manager.parseUploadUrlResult(out);
    }

    public static void updateProgress(IKLogUploadManager manager, String task, float progress) {
        manager.updateProgress(task, progress);
    }

    public static void notifyUploadResult(IKLogUploadManager manager, int code, String task, String result) {
        manager.notifyResult(code, task, result);
    }

    public static IKLogUploadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Same as the full overload with a show time of 0.
     */
    public void showLogUploadDialog(Context context, String prefix, String userId, ArrayList<String> logDirList) {
        showLogUploadDialog(context, prefix, userId, logDirList, 0);
    }

    /**
     * Keeps the application context, builds the shake dialog on the given context and starts it,
     * then registers an UploadStartCallback carrying the show time, prefix, user id and
     * directories, so those upload parameters are fixed when the listener is registered.
     */
    public void showLogUploadDialog(Context context, String prefix, String userId, ArrayList<String> logDirList, int showTime) {
        appContext = context.getApplicationContext();
        WeakReference<Context> reference = new WeakReference<>(context);
        if (reference.get() == null) {
            return;
        }
        logUploadDialog = new LogUploadDialog(reference.get());
        logUploadDialog.start();
        logUploadDialog.setOnShakeListener(new UploadStartCallback(this, reference, showTime, prefix, userId, logDirList));
    }

    /**
     * Token request body: the annotation names UploadRequest2 as the request builder, and resource
     * holds one entry per file, rebuilt from the JSON made by buildEntityJson.
     */
    @ApiRequest.Endpoint(builder = UploadRequest2.class)
    class ReqUploadTokenParam extends ParamEntity {
        public List<ReqUploadUrlParamEntity> resource;

        public ReqUploadTokenParam() {
            requestUrl = AppConfig.UPLOAD_TOKEN_URL;
        }
    }

    /**
     * Keeps the whole response body as its entity instead of a parsed object, so the Rx chain
     * receives the raw JSON text that parseUploadUrlResult later reads.
     */
    class RspString extends RspInkeDefault<String> {

        @Override
        public String getResultEntity() {
            return (String) this.resultEntity;
        }

        public RspString(Class<String> clazz) {
            super(clazz);
        }

        /**
         * Parsing counts as successful only when a body exists; a null body reports failure and
         * leaves the entity null.
         */
        @Override
        public boolean parserBody(String body, JSONObject json) {
            this.resultEntity = body;
            return body != null;
        }
    }

    /**
     * First upload step: posts the dialog to the main thread, describes the zip as a single file
     * entry and asks for an upload token. The filter, map and doOnNext stages decide whether the
     * reply is used and pass it on, and the subscription is stored in subscriptions.
     */
    private void uploadFile(final Context ctx, final String task, final File f, final String uid) {
        // start to upload and show dialog
        handler.post(new ShowDialogTask(this));

        // prepare upload result entity
        final ReqUploadUrlModel uploadResult = new ReqUploadUrlModel();
        final UploadFileModel uploadFile = new UploadFileModel();
        uploadFile.filePath = f.getAbsolutePath();
        uploadFile.type = "log";
        uploadFile.length = f.length();
        uploadFile.task = task;
        uploadResult.uid = uid;

        // fill base64 && real md5
        fillFileHashes(uploadFile, f);

        // A one-element list, so buildEntityJson never returns null here and requestUploadToken
        // can safely call toString on its result.
        ArrayList<UploadFileModel> fileLists = new ArrayList<>();
        fileLists.add(uploadFile);
        uploadResult.entityList = fileLists;

        // The callback argument is null, so the reply is observed only through this Rx chain.
        Subscription resultObservable1 = requestUploadToken(ctx, buildEntityJson(uploadResult.entityList), null)
                .filter(new UploadResultFilter(this))
                .map(new UploadUrlMapper(this))
                .filter(new UploadUrlFilter(this))
                .doOnNext(new UploadUrlAction(this, uploadResult, task))
                .subscribe(new DefaultSubscriber("UploadBusinessModel uploadCDNTask()"));

        subscriptions.add(resultObservable1);
    }

    /**
     * Second upload step: sends the file to the URL already attached to uploadFile and reports
     * through a CdnUploadSubscriber; onErrorReturn turns an error into a value from
     * UploadErrorHandler, so the final subscriber never receives the error itself.
     */
    private void requestUploadUrl(final ReqUploadUrlModel uploadResult, String task, final UploadFileModel uploadFile) {
        startUpload(new CdnUploadSubscriber(this, uploadResult, task), uploadFile)
                .onErrorReturn(new UploadErrorHandler(this))
                .subscribe(new DefaultSubscriber("UploadBusinessModel handleGetUploadUrlResult()"));
    }

    /**
     * Turns a fraction into a whole percentage by truncation and caps it at 100, e.g. 0.456 gives
     * 45, and 1.02 gives 102, which is shown as 100.
     */
    private void updateProgress(final String task, final float progress) {
        final int prog = (int) (progress * 100.0F);
        final int clamped = prog > 100 ? 100 : prog;
        handler.post(new ProgressUpdater(this, clamped));
    }

    /**
     * Posts the code and result text to the main thread through UploadResultNotifier.
     */
    private void notifyResult(final int code, final String task, final String result) {
        handler.post(new UploadResultNotifier(this, code, result));
    }

    private void showToastError(final int reset) {
        handler.post(new ToastErrorTask(this, reset));
    }

    /**
     * Drops every pending handler task first, including a delayed dialog dismissal, then stops the
     * shake dialog and dismisses the upload dialog, nulling both fields so later calls find
     * nothing to close.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        // 释放简单日志上传对话框
        LogUploadDialog shakeDialog = logUploadDialog;
        if (shakeDialog != null) {
            shakeDialog.stop();
            logUploadDialog = null;
        }
        Dialog dialog = uploadDialog;
        if (dialog != null) {
            dialog.dismiss();
            uploadDialog = null;
        }
    }

    /**
     * The delay is five seconds in milliseconds; release cancels it if it runs first.
     */
    private void dismissUploadDialogDelayed() {
        handler.postDelayed(new DismissDialogTask(this), 5000L);
    }

    /**
     * Appends the current time in milliseconds as one more path segment, so a prefix of "logs"
     * becomes "logs/<millis>" and each call writes under a fresh folder; the callback replaces any
     * earlier one, even when null.
     */
    public void uploadInTimestampDir(Context ctx, String prefix, String userId, ArrayList<String> logDirList, UploadResultCallback callback) {
        long curTime = System.currentTimeMillis();
        prefix = prefix + "/" + String.valueOf(curTime);
        resultCallback = callback;
        zipAndUpload(ctx.getApplicationContext(), prefix, userId, logDirList);
    }

    /**
     * Like uploadInTimestampDir but keeps the prefix as given; note that logDirList comes before
     * userId in this signature.
     */
    public void uploadWithCallback(Context ctx, String prefix, ArrayList<String> logDirList, String userId, UploadResultCallback callback) {
        resultCallback = callback;
        zipAndUpload(ctx.getApplicationContext(), prefix, userId, logDirList);
    }

    /**
     * Passes a null callback, which clears any callback set by an earlier call.
     */
    private void uploadLogs(Context ctx, String prefix, String userId, ArrayList<String> logDirList) {
        uploadInTimestampDir(ctx, prefix, userId, logDirList, null);
    }

    /**
     * Runs synchronously on the caller's thread: it gathers every file under each existing
     * directory and writes them into one archive in the upload cache folder. The archive path is
     * the same each time, so every run overwrites the previous zip, and the zip is not deleted
     * after zipping.
     */
    private void zipAndUpload(final Context ctx, final String prefix, String userId, ArrayList<String> logDirList) {
        if (logDirList == null) {
            return;
        }
        // Records the user id in the shared UploadParams before any network step.
        UploadParams.getInstance().setUid(userId);
        String cacheDir = UploadCacheDir.getPath(ctx);
        String zipFilePath = cacheDir + File.separator + "uploadTemp.zip";
        final File zipFile = new File(zipFilePath);
        // A failure here is only printed; the FileOutputStream opened in zipFiles then creates the
        // file itself or fails into onError.
        if (!zipFile.exists()) {
            try {
                zipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ArrayList<File> allFiles = new ArrayList<>();
        for (String path : logDirList) {
            File f = new File(path);
            // Paths that are missing or name plain files are skipped without notice.
            if (f.exists() && f.isDirectory()) {
                // collectFiles appends to the shared files field and returns that same list, so it
                // is cleared before each top-level directory and its contents copied out at once;
                // without the clear, files from earlier directories would be added again.
                files.clear();
                ArrayList<File> allLogFiles = collectFiles(path);
                if (allLogFiles != null) {
                    allFiles.addAll(allLogFiles);
                }
            }
        }

        zipFiles(zipFile, allFiles, false, new UploadCallback(this, ctx, prefix, userId));
    }

    /**
     * Receives a text result of the upload; it is set, possibly to null, by uploadInTimestampDir
     * and uploadWithCallback.
     */
    public interface UploadResultCallback {

        void onResult(String result);
    }

    /** Told when an upload that a shake started begins and when its dialog goes away. */
    public interface UploadListener {

        void onUploadStart();

        void onUploadEnd();
    }

    /**
     * Outcome of zipFiles: onSuccess gets the finished archive, onError the IOException that
     * stopped it.
     */
    public interface ZipResultCallback {

        void onSuccess(File file);

        void onError(Exception ex);
    }

    // collects files of the scanned directories; cleared before each top-level directory
    public ArrayList<File> files = new ArrayList<File>();

    /**
     * Walks the tree depth first, adding regular files to the shared files list. The return values
     * of recursive calls are ignored because every level writes to the same list. It returns null
     * for an empty path or a non-directory, otherwise the shared list, in the order listFiles
     * gives, which is not sorted.
     */
    private ArrayList<File> collectFiles(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return null;
        }

        // listFiles returns null on an I/O error or missing permission, so such a directory
        // contributes no files.
        File[] list = dir.listFiles();
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                File f = list[i];
                if (f.isDirectory()) {
                    collectFiles(f.getAbsolutePath());
                } else if (f.isFile()) {
                    files.add(f);
                }
            }
        }

        return files;
    }

    /**
     * Copies in 2048-byte chunks until read returns -1; neither stream is closed here, so the
     * caller owns both.
     */
    public static void copyStream(InputStream source, OutputStream target) throws IOException {
        int bufferSize = 2048;
        byte[] buffer = new byte[bufferSize];
        for (;;) {
            int len = source.read(buffer);
            if (len == -1) {
                break;
            }
            target.write(buffer, 0, len);
        }
    }

    /**
     * A failed delete is only logged under the tag Uploader and any exception is swallowed, so
     * callers never see a failure.
     */
    public static void deleteFile(File file) {
        try {
            boolean deleted = file.delete();
            if (!deleted) {
                Log.w("Uploader", "delete file failed, file = " + file);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes each non-null file as one entry and reports the archive to the callback. Only
     * afterwards, and only when deleteZipFile is true, is the archive deleted, so in that case the
     * callback must finish with the file before returning. Any IOException, including one from an
     * unreadable input file, goes to onError and may leave a partial archive.
     */
    public void zipFiles(File zipFile, Iterable<File> inputFiles, boolean deleteZipFile,
                         ZipResultCallback callback) {
        try {
            ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFile));
            int index = 1;
            for (File file : inputFiles) {
                if (file != null) {
                    // Entries keep only the file name, prefixed by a running counter because
                    // ZipOutputStream rejects duplicate entry names. For example,
                    // /sdcard/logs/app.log listed first becomes 1_app.log, and another app.log
                    // from a second folder becomes 2_app.log. The counter advances only when the
                    // path contains a slash.
                    String entryName = file.getAbsolutePath();
                    int lastIndex = entryName.lastIndexOf("/");
                    if (lastIndex != -1) {
                        entryName = entryName.substring(lastIndex + 1);
                        entryName = (index++) + "_" + entryName;
                    }
                    zipOut.putNextEntry(new ZipEntry(entryName));

                    FileInputStream input = new FileInputStream(file);

                    copyStream(input, zipOut);
                    input.close();

                    zipOut.closeEntry();
                }
            }
            // finish writes the zip's central directory; only after it is the archive complete
            // enough to hand to the callback.
            zipOut.finish();
            zipOut.close();
            if (callback != null) {
                callback.onSuccess(zipFile);
            }
            if (deleteZipFile) {
                deleteFile(zipFile);
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
        }
    }

    /**
     * Builds one JSON object per file with type, length, md5 and task, where md5 carries the
     * Base64 digest rather than the hex one. It returns null for a null or empty list, and any
     * entry whose put fails is left out of the array.
     */
    private JSONArray buildEntityJson(List<UploadFileModel> entityList) {
        if (entityList == null || entityList.size() <= 0) {
            return null;
        }

        JSONArray entityArray = new JSONArray();
        for (UploadFileModel entity : entityList) {
            JSONObject entityJson = new JSONObject();
            try {
                entityJson.put("type", entity.type);
                entityJson.put("length", entity.length);
                entityJson.put("md5", entity.base64);
                entityJson.put("task", entity.task);
                entityArray.put(entityJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entityArray;
    }

    /**
     * Turns the JSON array back into typed entries for the request body, so parameter must not be
     * null, then sends the request through NetworkClient with RspString to get the raw reply body.
     */
    private Observable<RspInkeDefault<String>> requestUploadToken(Context ctx, JSONArray parameter, ResultCallback<RspInkeDefault<String>> callback) {
        ReqUploadTokenParam req = new ReqUploadTokenParam();
        req.resource = JsonUtils.fromJsonList(parameter.toString(), ReqUploadUrlParamEntity.class);
        return NetworkClient.create(ctx).fetchTypedEntity(req, new RspString(String.class), callback, (byte) 0);
    }

    /**
     * Reads the whole file into memory. The "md5" field sent in buildEntityJson is the Base64 of
     * the content's MD5 digest, while realMd5 holds the digest in hex. If reading fails, both
     * fields stay unset.
     */
    private void fillFileHashes(UploadFileModel outFileMd5, File f) {
        byte[] data = FileUtils.readFile(f);
        if (data == null) {
            return;
        }
        outFileMd5.realMd5 = FileUtils.md5(data);
        String base64 = "";
        try {
            // NO_WRAP keeps the Base64 text on a single line; a 16-byte MD5 digest always encodes
            // to 24 characters.
            base64 = Base64.encodeToString(MessageDigest.getInstance("md5").digest(data), Base64.NO_WRAP);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        outFileMd5.base64 = base64;
    }

    /**
     * Expects uploadRequest.uploadUrlEntity to be set already, since it is dereferenced without a
     * check; the local path is copied onto that entity, and startUploadToUrl opens the file from
     * there.
     */
    private Observable<RspUpLoad> startUpload(UploadResultListener listener,
                                      UploadFileModel uploadRequest) {
        UploadUrlEntity entity = uploadRequest.uploadUrlEntity;
        entity.fileLocalPath = uploadRequest.filePath;
        return startUploadToUrl(entity, listener);
    }

    /**
     * Builds the request from the parsed URL and method, adds headers when present, and hands it
     * with the listener to UploadObservables, whose observable carries the upload reply.
     */
    private Observable<RspUpLoad> startUploadToUrl(UploadUrlEntity entity, UploadResultListener listener) {
        String url = entity.url;
        File file = new File(entity.fileLocalPath);
        ReqUploadParam request = new ReqUploadParam(url, file);
        request.method = entity.method;
        // The headers are copied into a new map, so later changes made by the request do not alter
        // the parsed entity. If the reply carried no "headers" object, no headers are set.
        if (entity.headers != null) {
            request.headers(new LinkedHashMap<>(entity.headers.map));
        }
        return UploadObservables.upload(listener, request);
    }

    /**
     * Reads dm_error and error_msg with opt getters, so missing keys give 0 and an empty string,
     * and turns each item of the response array into an UploadUrlEntity. Malformed JSON is only
     * printed, and whatever was filled in before the error is still returned.
     */
    private UploadUrlResultEntity parseUploadUrlResult(String out) {
        UploadUrlResultEntity result = new UploadUrlResultEntity();
        try {
            JSONObject jsonObject = new JSONObject(out);
            result.dm_error = jsonObject.optInt("dm_error");
            result.error_msg = jsonObject.optString("error_msg");

            JSONArray responseArray = jsonObject.optJSONArray("response");
            if (responseArray != null && responseArray.length() > 0) {
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject jsonItem = responseArray.optJSONObject(i);
                    UploadUrlEntity urlEntity = new UploadUrlEntity();
                    urlEntity.method = jsonItem.optString("method");
                    urlEntity.url = jsonItem.optString("url");
                    urlEntity.effect_url = jsonItem.optString("effect_url");

                    UploadUrlHeaderEntity urlHeaderEntity = new UploadUrlHeaderEntity();
                    JSONObject headerJson = jsonItem.optJSONObject("headers");
                    // Each header value is a JSON array and only its first element is kept, e.g.
                    // {"Content-Type":["text/plain","x"]} maps Content-Type to text/plain. Keys
                    // with an empty or non-array value are dropped, and headers stays unset when
                    // the item has no headers object.
                    if (headerJson != null) {
                        Iterator<String> iterator = headerJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            JSONArray value = headerJson.optJSONArray(key);
                            if (value != null && value.length() > 0) {
                                urlHeaderEntity.map.put(key, value.optString(0));
                            }
                        }
                        urlEntity.headers = urlHeaderEntity;
                    }

                    UploadUrlFormEntity urlFormEntity = new UploadUrlFormEntity();
                    JSONObject formJson = jsonItem.optJSONObject("form");
                    // Form fields follow the same first-element rule and are stored in formModel,
                    // which stays unset without a form object.
                    if (formJson != null) {
                        Iterator<String> iterator = formJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            JSONArray value = formJson.optJSONArray(key);
                            if (value != null && value.length() > 0) {
                                urlFormEntity.map.put(key, value.optString(0));
                            }
                        }
                        urlEntity.formModel = urlFormEntity;
                    }
                    // Entities are added in reply order, one per response item.
                    result.response.add(urlEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
