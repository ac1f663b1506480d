package network.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import q.d.A;
import q.la;

/**
 * 上传映射
 */
public final class UploadMapper implements A<ReqUploadParam, la<RspUpLoad>> {
    /**
     * Each mapped request gets a new dispatcher, so the callback is bound to that request.
     */
    public final UploadResultListener callback;

    public UploadMapper(UploadResultListener callback) {
        this.callback = callback;
    }

    @Override
    public la<RspUpLoad> call(ReqUploadParam request) {
        return UploadDispatcher.create().upload(request, callback);
    }
}
