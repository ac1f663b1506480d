/*
 * Sends HTTP requests asynchronously through one shared OkHttpClient and reports each outcome
 * through a NetworkCallback or ProgressListener. The client comes from init(Context), which gives
 * it 15-second connect and 20-second read and write timeouts plus a response cache, or from
 * init(OkHttpClient); every send method first tries initIfNeed. buildRequest turns a BaseRequest
 * into a GET or POST, and buildPutRequest turns a file into a PUT upload. Transport errors map to
 * code 1001 and a non-2xx PUT reply to 1002, while GET and POST replies of any status are parsed
 * into the supplied BaseResponse and passed to onSuccess.
 */
package com.obronix.common.newconnection.api;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.wellara.core.network.http.ProgressListener;
import com.wellara.core.network.http.ProgressRequestBody;
import com.wellara.core.network.http.RequestBodyConvert;
import com.wellara.core.network.http.UploadRequest;
import com.wellara.core.network.model.BaseRequest;
import com.wellara.core.network.model.BaseResponse;
import com.wellara.core.network.utils.NetworkLogger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 网络
 */
public class NewIkNetworkManager {
    public enum BUILD_TYPE {
        FORM_DATA, BYTE, JSON, TEXT
    }

    public static final NewIkNetworkManager sInstance = new NewIkNetworkManager();
    /**
     * Null until a client is set; every send method logs and returns while it is null. Setting it
     * directly or through init(OkHttpClient) skips the already-initialised check in init(Context).
     */
    public OkHttpClient mOkHttpClient;

    /**
     * Returns null when the file does not exist, which putAsyncHttp treats as an unusable request.
     * The identity hash of the freshly created File is the id given to ProgressRequestBody.
     */
    private Request buildPutRequest(UploadRequest request, LinkedHashMap<String, String> headers, ProgressListener listener) {
        File file = new File(request.filePath);
        if (!file.exists()) {
            return null;
        }

        int hashCode = System.identityHashCode(file);

        RequestBody body = new ProgressRequestBody(hashCode, RequestBodyConvert.TEXT_ONLY, file, listener);
        Request request1 = new Request.Builder()
                .url(request.reqUrl)
                .put(body)
                .headers(Headers.of(headers))
                .build();

        return request1;
    }

    /**
     * Returns null for a null request and for any reqType other than GET and POST, such as PUT;
     * the callers then log and return.
     */
    private Request buildRequest(BaseRequest request) {
        if (request == null) return null;

        Request.Builder builder;
        Request finalReq = null;
        RequestBody body;
        switch (request.reqType) {
            case GET:
                builder = new Request.Builder()
                        .url(request.reqUrl);
                // Same as get(): a GET with no body.
                builder.method("GET", null);
                finalReq = builder.build();
                break;
            case POST:
                body = null;
                switch (request.buildType) {
                    case BYTE:
                        body = RequestBodyConvert.convertForByte(request.extInfo);
                        break;
                    case FORM_DATA:
                        body = RequestBodyConvert.convertForForm(request);
                        break;
                    case JSON:
                        body = RequestBodyConvert.convertForJSON(request);
                        break;
                    case TEXT:
                        body = RequestBodyConvert.mapForBody(request.reqBody);
                        break;
                }
                finalReq = new Request.Builder().url(request.reqUrl).post(body).build();
                break;
        }
        return finalReq;
    }

    public static NewIkNetworkManager getInstance() {
        return sInstance;
    }

    /**
     * Reads the whole body into the source's buffer and decodes a clone of it, leaving the buffer
     * itself unread. An IOException while buffering is printed, and whatever was already buffered
     * is decoded. The charset comes from Content-Type, so "text/plain; charset=ISO-8859-1" gives
     * ISO-8859-1; it falls back to UTF-8 when there is no header or the header names no usable
     * charset.
     */
    private String getResponseBody(Response response) {
        Charset UTF8 = Charset.forName("UTF-8");
        ResponseBody responseBody = response.body();
        //支持重复读取的输入流
        BufferedSource source = responseBody.source();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        //获取contentType
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                //获取相应的字符集
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        String bodyString = buffer.clone().readString(charset);
        return bodyString;
    }


    /**
     * Runs only while no client exists. It calls ActivityThread.currentApplication() through
     * reflection; any failure is printed and the client stays null, which the caller then reports.
     */
    private void initIfNeed() {
        if (mOkHttpClient == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Application app = (Application) activityThread.getMethod("currentApplication").invoke(null, (Object[]) null);
                if (app != null) {
                    init(app);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds the request, enqueues it and returns at once. When there is no client or no request
     * can be built, it only logs, and neither callback method is called.
     */
    public <TaskResult extends BaseResponse> void getAsyncHttp(final BaseRequest request, TaskResult responser, final NetworkCallback callback) {
        initIfNeed();
        if (mOkHttpClient == null) {
            NetworkLogger.e("please init NewIkNetworkManager first!");
            return;
        }

        Request finalReq = null;
        // Any exception while building, for example from a body converter, is printed and ends in
        // the null-request path below.
        try {
            finalReq = buildRequest(request);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (finalReq == null) {
            NetworkLogger.e("request can not be null!");
            return;
        }

        Call call = mOkHttpClient.newCall(finalReq);
        Log.d("ConnDebug", "request = " + finalReq.method() + " " + finalReq.url().encodedPath());
        // OkHttp calls these methods on its worker thread, so NetworkCallback methods run off the
        // main thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ConnDebug", "request onFailure call = " + call.toString() + " eee = ", e);
                if (callback != null) {
                    // Every transport failure becomes code 1001; the IOException itself reaches
                    // only the log.
                    callback.onFailure(1001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The HTTP status is not checked, so a 404 or 500 body goes through the same
                // parsing and onSuccess as a 200.
                String body = getResponseBody(response);
                if (callback != null) {
                    try {
                        // A body that is not a JSON object is printed and skipped, yet onSuccess
                        // still runs with whatever result entity the responser holds.
                        responser.parserBody(body, new JSONObject(body));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    callback.onSuccess(responser.getResultEntity());
                }
            }
        });
    }

    /**
     * Does nothing for a null context or when a client already exists. The cache lives in external
     * cache storage when that is mounted, otherwise in internal cache. If the chosen directory is
     * null it falls back to the files directory. Its size is 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public void init(Context context) {
        if (context == null) {
            NetworkLogger.e("please init Tracker first! context is NULL.");
            return;
        }
        if (mOkHttpClient != null) {
            NetworkLogger.e("Tracker has already been inited.");
            return;
        }
        NetworkLogger.i("NewIkNetworkManager init");

        File cacheDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getFilesDir();
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir.getAbsoluteFile(), 10 * 1024 * 1024))
                .build();
        init(client);

    }

    /**
     * Same flow as getAsyncHttp, but it reads the body with string() and logs it in full. The
     * method sent still follows reqType, so a request with reqType GET is sent here as a GET.
     */
    public <TaskResult extends BaseResponse> void postAsyncHttp(BaseRequest request, TaskResult responser, final NetworkCallback callback) {
        initIfNeed();
        if (mOkHttpClient == null) {
            NetworkLogger.e("please init IKNetworkManager first!");
            return;
        }

        Request finalReq = null;
        try {
            finalReq = buildRequest(request);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (finalReq == null) {
            NetworkLogger.e("request can not be null!");
            return;
        }
        Call call = mOkHttpClient.newCall(finalReq);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(1001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body once; a read failure goes to onFailure.
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                NetworkLogger.i(body);
                if (callback != null) {
                    try {
                        responser.parserBody(body, new JSONObject(body));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    callback.onSuccess(responser.getResultEntity());
                }
            }
        });

    }

    /**
     * Replaces any existing client without the checks done by init(Context).
     */
    public void init(OkHttpClient okHttpClient) {
        this.mOkHttpClient = okHttpClient;
    }

    /**
     * Uploads a file by PUT and reports to the listener. onStart runs before enqueue, and only
     * once the request has been built; a missing file ends with a log and no listener call.
     */
    public <TaskResult extends BaseResponse> void putAsyncHttp(UploadRequest request,
                                                               LinkedHashMap<String, String> headers,
                                                               final ProgressListener listener) {
        initIfNeed();
        if (mOkHttpClient == null) {
            NetworkLogger.e("please init IKNetworkManager first!");
            return;
        }

        Request finalReq = buildPutRequest(request, headers, listener);
        if (finalReq == null) {
            NetworkLogger.e("request can not be null!");
            return;
        }
        Call call = mOkHttpClient.newCall(finalReq);

        if (listener != null) {
            listener.onStart();
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFailure(1001, "Network Error");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing first discards the body; the status code is already known, so
                // isSuccessful (true for 200 to 299) still works.
                response.close();
                if (response.isSuccessful()) {
                    if (listener != null) {
                        listener.onFinished();
                    }
                } else {
                    if (listener != null) {
                        // Any non-2xx reply becomes 1002; transport errors above become 1001.
                        listener.onFailure(1002, "Result Error");
                    }
                }
            }
        });

    }

    public enum REQ_TYPE {
        GET, POST, PUT
    }

    /**
     * Implemented by callers such as the config poller. In this class, onFailure only ever
     * receives 1001, and both methods run on OkHttp's worker thread.
     */
    public interface NetworkCallback<TaskResult> {
        /**
         * 网络请求成功
         *
         * @param ret 成功返回的实体类
         */
        void onSuccess(TaskResult ret);

        /**
         * 网络请求失败
         *
         * @param code 失败的错误码
         */
        void onFailure(int code);
    }
}
