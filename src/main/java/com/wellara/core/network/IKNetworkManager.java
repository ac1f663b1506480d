/*
 * Wraps one shared OkHttpClient for asynchronous requests. GET and POST calls built from a
 * BaseRequest are parsed into a caller-supplied BaseResponse and reported through NetworkCallback,
 * while PUT uploads a file and reports through ProgressListener. Every request method first calls
 * initIfNeed and gives up with a log if there is still no client. Callbacks run on OkHttp's worker
 * threads: 1001 means a transport or body-read failure, and 1002 means an unsuccessful upload
 * status.
 */
package com.wellara.core.network;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.wellara.core.network.http.ProgressListener;
import com.wellara.core.network.http.ProgressRequestBody;
import com.wellara.core.network.http.RequestBodyConvert;
import com.wellara.core.network.http.UploadRequest;
import com.wellara.core.network.model.BaseRequest;
import com.wellara.core.network.model.BaseResponse;
import com.wellara.core.network.utils.NetworkLogger;
import app.net.http2.ResultFuture;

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

public class IKNetworkManager {

    public static final IKNetworkManager sInstance = new IKNetworkManager();

    public OkHttpClient mOkHttpClient;

    /**
     * onSuccess gets BaseResponse.getResultEntity() after parsing; onFailure gets 1001.
     */
    public interface NetworkCallback<T> {
        void onSuccess(T t);

        void onFailure(int code);
    }

    /**
     * buildRequest turns only GET and POST into a request; PUT is handled separately by
     * putAsyncHttp.
     */
    public enum REQ_TYPE {
        GET,
        POST,
        PUT
    }

    /**
     * Chooses how buildRequest converts a POST body; GET ignores it.
     */
    public enum BUILD_TYPE {
        FORM_DATA, BYTE, JSON, TEXT
    }

    public static IKNetworkManager getInstance() {
        return sInstance;
    }

    /**
     * Returns null when no file exists at filePath, and putAsyncHttp logs that without notifying
     * the listener. Otherwise the file is wrapped in a ProgressRequestBody keyed by its identity
     * hash, so write progress reaches the listener.
     */
    private Request buildPutRequest(UploadRequest request, LinkedHashMap<String, String> header, ProgressListener listener) {
        final File file = new File(request.filePath);
        if (!file.exists()) {
            return null;
        }

        ProgressRequestBody uploadRequestBody = new ProgressRequestBody(System.identityHashCode(file), RequestBodyConvert.TEXT_ONLY, file, listener);
        return new Request.Builder()
                .url(request.reqUrl)
                .put(uploadRequestBody)
                .headers(Headers.of(header))
                .build();
    }

    /**
     * Returns null for a null request and for any type other than GET or POST; exceptions from
     * body conversion or the builder propagate to the caller's catch.
     */
    private Request buildRequest(BaseRequest request) {
        if (request == null) {
            return null;
        }
        Request.Builder builder = null;
        RequestBody bodyParams = null;
        switch (request.reqType) {
            case GET:
                builder = new Request.Builder()
                        .url(request.reqUrl);
                builder.method("GET", null);
                break;
            case POST:
                switch (request.buildType) {
                    case FORM_DATA:
                        bodyParams = RequestBodyConvert.convertForForm(request);
                        break;
                    case JSON:
                        bodyParams = RequestBodyConvert.convertForJSON(request);
                        break;
                    case BYTE:
                        bodyParams = RequestBodyConvert.convertForByte(request.extInfo);
                        break;
                    case TEXT:
                        bodyParams = RequestBodyConvert.mapForBody(request.reqBody);
                        break;
                    default:
                        break;
                }
                // If buildType matched no case, bodyParams is still null here and OkHttp's post
                // rejects it, which the caller's catch turns into a null request.
                builder = new Request.Builder()
                        .url(request.reqUrl)
                        .post(bodyParams);
                break;
            default:
                break;
        }
        // other request types are not built here
        return builder == null ? null : builder.build();
    }

    /**
     * request(Long.MAX_VALUE) pulls the whole body into the source's buffer, and decoding a clone
     * leaves that buffer unread. The Content-Type charset is used when present, else UTF-8; a load
     * error is only printed.
     */
    private String getResponseBody(Response response) {
        Charset charset = Charset.forName("UTF-8");
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        try {
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(charset);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        String bodyString = buffer.clone().readString(charset);
        return bodyString;
    }


    /**
     * Replaces any existing client unconditionally, unlike init(Context).
     */
    public void init(OkHttpClient okhttpclient) {
        mOkHttpClient = okhttpclient;
    }

    /**
     * Finds the running Application through ActivityThread.currentApplication by reflection, so
     * callers need not init first; any reflection failure is printed and the client stays null.
     */
    private void initIfNeed() {
        if (mOkHttpClient == null) {
            try {
                Application application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null, (Object[]) null);
                if (application != null) {
                    init(application);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first successful init wins: a null context or an existing client leaves everything
     * unchanged apart from a log line.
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

        NetworkLogger.i("IKNetworkManager init");

        // Prefers the external cache when storage is mounted, else the internal cache, then the
        // files directory if the chosen directory is null.
        File cacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getFilesDir();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS);
        // 10 * 1024 * 1024 = 10,485,760 bytes is the most the disk cache may hold.
        builder.cache(new Cache(cacheDir.getAbsoluteFile(), 10 * 1024 * 1024));
        // All HTTPS connections of this client use the socket factory from ResultFuture's SSL
        // context.
        builder.sslSocketFactory(ResultFuture.sslContext.getSocketFactory());
        init(builder.build());
    }


    /**
     * Sends whatever buildRequest produces, so a POST BaseRequest goes out as POST here too. The
     * HTTP status is not examined: any response body is parsed into the given BaseResponse and
     * onSuccess fires, while a null callback skips parsing.
     */
    public <T extends BaseResponse> void getAsyncHttp(BaseRequest request,
                                                      final T BaseResponse,
                                                      final NetworkCallback callback) {

        initIfNeed();

        if (mOkHttpClient == null) {
            NetworkLogger.e("please init IKNetworkManager first!");
            return;
        }

        // Any Throwable from building is printed and leaves httpRequest null, so the check below
        // returns without calling the callback.
        Request httpRequest = null;
        try {
            httpRequest = buildRequest(request);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (httpRequest == null) {
            NetworkLogger.e("request can not be null!");
            return;
        }

        Call call = mOkHttpClient.newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(1001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String bodyString = getResponseBody(response);
                if (callback != null) {
                    try {
                        // An empty or non-JSON body makes the JSONObject constructor throw; the
                        // error is printed and onSuccess still runs with whatever entity the
                        // response holds.
                        BaseResponse.parserBody(bodyString, new JSONObject(bodyString));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(BaseResponse.getResultEntity());
                }
            }
        });
    }

    /**
     * Same flow as getAsyncHttp, but string() reads the body fully and closes it, and the raw text
     * is logged before parsing.
     */
    public <T extends BaseResponse> void postAsyncHttp(BaseRequest request,
                                                       final T BaseResponse,
                                                       final NetworkCallback callback) {

        initIfNeed();

        if (mOkHttpClient == null) {
            NetworkLogger.e("please init IKNetworkManager first!");
            return;
        }

        Request httpRequest = null;
        try {
            httpRequest = buildRequest(request);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (httpRequest == null) {
            NetworkLogger.e("request can not be null!");
            return;
        }

        Call call = mOkHttpClient.newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(1001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodyString;
                try {
                    bodyString = response.body().string();
                } catch (IOException e) {
                    // Routes a body-read error to this callback's own onFailure, so the caller
                    // sees 1001 as for a transport error.
                    onFailure(call, e);
                    return;
                }
                NetworkLogger.i(bodyString);
                if (callback != null) {
                    try {
                        BaseResponse.parserBody(bodyString, new JSONObject(bodyString));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(BaseResponse.getResultEntity());
                }
            }
        });
    }

    /**
     * onStart fires only once the request is built, just before enqueueing. After that comes one
     * of onFinished for a 2xx status, onFailure(1002) for any other status, or onFailure(1001) for
     * a transport failure; a missing file produces only a log.
     */
    public <T extends BaseResponse> void putAsyncHttp(UploadRequest request,
                                                      final LinkedHashMap<String, String> header,
                                                      final ProgressListener listener) {

        initIfNeed();

        if (mOkHttpClient == null) {
            NetworkLogger.e("please init IKNetworkManager first!");
            return;
        }

        Request httpRequest = buildPutRequest(request, header, listener);
        if (httpRequest == null) {
            NetworkLogger.e("request can not be null!");
            return;
        }

        Call call = mOkHttpClient.newCall(httpRequest);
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
                // Closing before the status check is harmless, since only the code, already
                // received with the headers, is read; the body is never consumed.
                response.close();
                if (response.isSuccessful()) {
                    if (listener != null) {
                        listener.onFinished();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(1002, "Result Error");
                    }
                }
            }
        });
    }
}
