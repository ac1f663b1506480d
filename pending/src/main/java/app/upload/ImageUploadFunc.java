package app.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;

import network.upload.UploadResultListener;

import q.d.A;
import q.la;

/**
 * Maps each request in a batch to its own single-image upload stream. The injected service is held
 * but not used in call.
 */
public class ImageUploadFunc implements A<UploadRequest2, la<? extends RspUpLoad>> {

    public final UploadService uploadService;
    public final UploadResultListener uploadCallback;

    public ImageUploadFunc(UploadService uploadService, UploadResultListener uploadCallback) {
        this.uploadService = uploadService;
        this.uploadCallback = uploadCallback;
    }

    @Override
    public la<? extends RspUpLoad> call(UploadRequest2 request) {
        return UploadObservables.uploadSingle(request, uploadCallback);
    }
}
