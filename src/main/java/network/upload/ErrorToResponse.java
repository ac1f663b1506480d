/*
 * Turns any error from the upload Observable into a plain RspUpLoad holding only the original
 * request parameters, after logging the throwable. This lets onErrorReturn end the stream with a
 * value instead of an error.
 */
package network.upload;

import android.util.Log;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import rx.functions.Func1;

public final class ErrorToResponse implements Func1<Throwable, RspUpLoad> {
    public final ReqUploadParam param;

    public ErrorToResponse(ReqUploadParam param) {
        this.param = param;
    }

    @Override
    public RspUpLoad call(Throwable throwable) {
        Log.e("UploadWorker", "call: throwable:" + throwable);
        RspUpLoad response = new RspUpLoad();
        response.setUploadParam(param);
        return response;
    }
}
