/*
 * Maps one upload request to its own single-image upload observable, so a flatMap over a list can
 * start one upload per item; the given listener is passed through to each upload.
 */
package app.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;

import network.upload.UploadResultListener;

import rx.functions.Func1;
import rx.Observable;

public class ImageUploadFunc implements Func1<UploadRequest2, Observable<? extends RspUpLoad>> {

    public final UploadService uploadService;
    public final UploadResultListener uploadCallback;

    public ImageUploadFunc(UploadService uploadService, UploadResultListener uploadCallback) {
        this.uploadService = uploadService;
        this.uploadCallback = uploadCallback;
    }

    @Override
    public Observable<? extends RspUpLoad> call(UploadRequest2 request) {
        return UploadObservables.uploadSingle(request, uploadCallback);
    }
}
