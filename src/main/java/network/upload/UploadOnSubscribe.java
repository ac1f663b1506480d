/*
 * Runs when the upload Observable is subscribed. It builds a PUT or POST HttpRequest from the
 * ReqUploadParam, adds headers and either a byte body or a file, and hands it to UploadManager
 * with an UploadResponseHandler that emits into the subscriber's emitter. The static getters let
 * the notifier and handler classes reach the caller's listener and parameters.
 */
package network.upload;

import com.quavatro.ingkee.network.http.HttpHeaders;
import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import java.util.Map;

import network.http.request.HttpRequest;
import network.http.request.PostRequest;
import network.http.request.PutRequest;

import rx.Emitter;

public class UploadOnSubscribe implements rx.functions.Action1<Emitter<RspUpLoad>> {
    public UploadManager manager;

    public ReqUploadParam param;

    public UploadResultListener callback;


    public UploadOnSubscribe(UploadManager manager, ReqUploadParam param, UploadResultListener callback) {
        this.manager = manager;
        this.param = param;
        this.callback = callback;
    }

    public static UploadResultListener getCallback(UploadOnSubscribe uploader) {
        return uploader.callback;
    }

    public static ReqUploadParam getParam(UploadOnSubscribe uploader) {
        return uploader.param;
    }


    @Override
    public void call(final Emitter<RspUpLoad> emitter) {
        HttpRequest request;

        // Only the exact string PUT selects a PUT request, and any other value, including lower
        // case, makes a POST. A null method throws here.
        if (this.param.method.equals("PUT")) {
            request = new PutRequest(this.param.requestUrl);
        } else {
            request = new PostRequest(this.param.requestUrl);
        }

        request.setHeaders(buildHeaders(this.param.headerMap));

        // Bytes take priority when both bytes and a file are set; with neither, no body is set.
        if (this.param.bytes != null) {
            request.setBody(this.param.bytes);
        } else if (this.param.file != null) {
            request.setFile(this.param.file);
        }

        UploadResponseHandler response = new UploadResponseHandler(UploadOnSubscribe.this, emitter);

        // The cancellation is registered before the upload is handed to the manager.
        emitter.setCancellation(new CancelAction(UploadOnSubscribe.this));

        manager.upload(this.param.taskTag, request, response);
    }

    private HttpHeaders buildHeaders(Map<String, String> headers) {
        HttpHeaders httpHeaders = new HttpHeaders();

        if (headers != null) {
            for (String key : headers.keySet()) {
                httpHeaders.put(key, headers.get(key));
            }
        }

        return httpHeaders;
    }
}
