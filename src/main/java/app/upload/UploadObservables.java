/*
 * Wraps one request in an observable and flat-maps it into the single-image upload that reports
 * through the given listener; ImageUploadFunc calls this once per batch item.
 */
package app.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;

import network.upload.UploadResultListener;

import rx.Observable;

public class UploadObservables {
    public static final String TAG = "q";

    public static Observable<RspUpLoad> uploadSingle(UploadRequest2 request, UploadResultListener service) {
        return Observable.just(request)
                .flatMap(new SingleImageUploadFunc(service));
    }
}
