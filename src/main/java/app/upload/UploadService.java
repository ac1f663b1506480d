/*
 * Builds the upload observables used across the upload package and holds the helpers that shape
 * requests and read replies. Each single-file upload looks up a service URL by key, then runs on
 * an io thread through UploadIdentityFunc, UploadParamBuilder and UploadExecutor, which calls back
 * into buildHeaders and parseResponse through the static bridges. Batch uploads go instead through
 * ImageUploadFunc and the network layer's own upload. extractUrl reads the url field from a
 * reply's raw JSON for the subscribers.
 */
package app.upload;

import android.text.TextUtils;

import com.quavatro.ingkee.network.http.HttpHeaders;
import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;
import com.obronix.common.serviceinfo.ServiceInfoManager;

import network.upload.UploadResultListener;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;

public final class UploadService {
    public static final String TAG = "f";

    public static UploadService getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: the nested class is loaded, and INSTANCE created, on the first getInstance
     * call, with class loading keeping that creation thread-safe.
     */
    private static class SingletonHolder {
        public final static UploadService INSTANCE = new UploadService();

        public static UploadService getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Static bridges let UploadExecutor reach the private buildHeaders and parseResponse of a
     * given instance.
     */
    public static HttpHeaders headersOf(UploadService uploadService, Map headerItems) {
        return uploadService.buildHeaders(headerItems);
    }

    public static RspUpLoad parseResponse(UploadService uploadService, ReqUploadParam param, Response rawResponse) throws Exception {
        return uploadService.parseResponse(param, rawResponse);
    }

    public Observable<RspUpLoad> uploadImage(UploadRequest2 attachment, UploadProgressListener progressListener) {
        return upload(attachment,
                ServiceInfoManager.getInstance().getServiceUrl("IMAGE_UPLOAD"), progressListener);
    }

    /**
     * Passes a null listener, so UploadProgressCallback drops progress for this upload.
     */
    public Observable<RspUpLoad> uploadVoice(UploadRequest2 request) {
        return upload(request,
                ServiceInfoManager.getInstance().getServiceUrl("UPLOAD_VOICE"), null);
    }

    public Observable<RspUpLoad> uploadImageDefault(UploadRequest2 request) {
        return upload(request,
                ServiceInfoManager.getInstance().getServiceUrl("IMAGE_UPLOAD"), null);
    }

    /**
     * Appends a fixed mp3 query parameter to the URL looked up under AUDIO_UPLOAD_IM.
     */
    public Observable<RspUpLoad> uploadAudio(UploadRequest2 request, UploadProgressListener progressListener) {
        return upload(request,
                ServiceInfoManager.getInstance().getServiceUrl("AUDIO_UPLOAD_IM") + "?sufix=mp3 "
                , progressListener);
    }

    public Observable<RspUpLoad> uploadImageWithProgress(UploadRequest2 attachment, UploadProgressListener progressListener) {
        return upload(attachment,
                ServiceInfoManager.getInstance().getServiceUrl("IMAGE_UPLOAD"), progressListener);
    }

    /**
     * Batch upload.
     */
    public Observable<RspUpLoad> uploadBatch(ArrayList<UploadRequest2> attachments,
                                     UploadResultListener callback)
    {
        // Each attachment becomes its own upload via ImageUploadFunc; flatMap merges the replies,
        // so they may arrive in a different order from the list.
        return Observable.from(attachments)
                .flatMap(new ImageUploadFunc(this, callback));
    }

    private Observable<RspUpLoad> upload(UploadRequest2 request, String service, UploadProgressListener progressListener) {
        // Nothing runs until a subscriber subscribes; observeOn then moves the three map steps to
        // an io thread, so the blocking execute in UploadExecutor does not run on the subscribing
        // thread.
        return Observable.just(request).observeOn(rx.schedulers.Schedulers.io())
                .map(new UploadIdentityFunc(this))
                .map(new UploadParamBuilder(this, service))
                .map(new UploadExecutor(this, progressListener));
    }

    public UploadService() {}


    private HttpHeaders buildHeaders(Map<String, String> headerItems) {
        HttpHeaders headers = new HttpHeaders();
        // A null map yields empty headers; otherwise each entry is copied by key.
        if (headerItems != null) {
            for (String key : headerItems.keySet()) {
                headers.put(key, headerItems.get(key));
            }
        }
        return headers;
    }

    private RspUpLoad parseResponse(ReqUploadParam param, Response rawResponse) throws Exception {
        RspUpLoad uploadResponse = new RspUpLoad();
        uploadResponse.setRequestParam(param);
        if (rawResponse.isSuccessful()) {
            // OkHttp lets a body be consumed only once, so it is read here as a single string.
            String body = rawResponse.body().string();
            // An empty body still counts as success, with error code 0 and nothing parsed.
            if (TextUtils.isEmpty(body)) {
                uploadResponse.setErrorCode(0);
            } else {
                uploadResponse.parser(body);
            }
            uploadResponse.setSuccess(true);
            return uploadResponse;
        } else {
            // A non-2xx reply is marked failed with the HTTP status message.
            uploadResponse.setSuccess(false);
            uploadResponse.setErrorMessage(rawResponse.message());
            return uploadResponse;
        }
    }

    public String extractUrl(RspUpLoad data) {
        // Returns an empty string for a null reply, an empty raw result, text that is not valid
        // JSON, or JSON without a url key; the subscribers treat an empty string as failure.
        if (data == null || TextUtils.isEmpty(data.getRawResult()))
            return "";
        JSONObject json = null;
        try {
            json = new JSONObject(data.getRawResult());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // optString returns a non-string url value in its string form.
        if (json != null && json.has("url")) {
            return json.optString("url");
        } else {
            return "";
        }
    }
}
