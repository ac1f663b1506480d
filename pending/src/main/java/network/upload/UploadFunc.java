package network.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import q.d.A;
import q.la;

import rx.Emitter;

/**
 * Ignores the argument to call and uses the manager it was built with. Each call creates an
 * emitter with buffered backpressure that runs the upload.
 */
public class UploadFunc implements A<UploadManager, la<RspUpLoad>> {
    public final UploadDispatcher dispatcher;
    public final UploadManager manager;
    public final ReqUploadParam param;
    public final UploadResultListener callback;


    public UploadFunc(UploadDispatcher dispatcher, UploadManager manager, ReqUploadParam param, UploadResultListener callback) {
        this.dispatcher = dispatcher;
        this.manager = manager;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public la<RspUpLoad> call(UploadManager manager) {
        return la.a(new UploadOnSubscribe(this.manager, this.param, this.callback), Emitter.BackpressureMode.BUFFER);
    }
}
