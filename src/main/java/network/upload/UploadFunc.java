/*
 * flatMap step that turns the upload manager into an Observable created from an UploadOnSubscribe
 * with BUFFER backpressure, so values emitted before downstream requests them are kept.
 */
package network.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import rx.functions.Func1;
import rx.Observable;

import rx.Emitter;

public class UploadFunc implements Func1<UploadManager, Observable<RspUpLoad>> {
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
    public Observable<RspUpLoad> call(UploadManager manager) {
        // The stored manager is used rather than the argument; in UploadDispatcher.upload both are
        // the same object.
        return Observable.create(new UploadOnSubscribe(this.manager, this.param, this.callback), Emitter.BackpressureMode.BUFFER);
    }
}
