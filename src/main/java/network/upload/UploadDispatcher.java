/*
 * Starts an upload as an Observable. It takes the upload manager from NetworkService, moves onto
 * the scheduler from HandlerHolder.getHandler, and flatMaps through UploadFunc into an Observable
 * that runs the upload and emits its RspUpLoad.
 */
package network.upload;

import com.quavatro.ingkee.network.download.NetworkService;
import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import app.net.http2.HandlerHolder;

import rx.Observable;

public class UploadDispatcher {

    public static UploadDispatcher create() {
        return new UploadDispatcher();
    }

    public synchronized Observable<RspUpLoad> upload(final ReqUploadParam param, final UploadResultListener callback) {
        UploadManager manager = NetworkService.getUploadManager();
        return Observable.just(manager)
                .observeOn(HandlerHolder.getHandler())
                .flatMap(new UploadFunc(this, manager, param, callback));
    }
}
