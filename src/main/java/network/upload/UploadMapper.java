/*
 * flatMap step that turns each ReqUploadParam into the Observable from a new UploadDispatcher's
 * upload call, reporting to the stored UploadResultListener. One dispatcher is created per
 * request.
 */
package network.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import rx.functions.Func1;
import rx.Observable;

/**
 * 上传映射
 */
public final class UploadMapper implements Func1<ReqUploadParam, Observable<RspUpLoad>> {
    public final UploadResultListener callback;

    public UploadMapper(UploadResultListener callback) {
        this.callback = callback;
    }

    @Override
    public Observable<RspUpLoad> call(ReqUploadParam request) {
        return UploadDispatcher.create().upload(request, callback);
    }
}
