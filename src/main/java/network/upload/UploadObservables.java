/*
 * Entry point for one upload. It wraps the request in an Observable and runs it through
 * UploadMapper; on any error it emits an RspUpLoad holding only the request parameters instead of
 * failing.
 */
package network.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import rx.Observable;

/**
 * 上传映射
 */
public class UploadObservables {
    public static final String TAG = "UploadWorker";

    public static Observable<RspUpLoad> upload(final UploadResultListener callback, final ReqUploadParam request) {
        return Observable.just(request)
                .flatMap(new UploadMapper(callback))
                .onErrorReturn(new ErrorToResponse(request));
    }
}
