/*
 * Builds a POST upload parameter for one image file and hands it to the network layer's upload
 * observable, which reports through the listener given at construction.
 */
package app.upload;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;
import com.obronix.common.serviceinfo.ServiceInfoManager;

import network.upload.UploadResultListener;

import java.io.File;

import rx.functions.Func1;
import rx.Observable;

/**
 * 上传图片  返回RspUpload
 */
public final class SingleImageUploadFunc implements Func1<UploadRequest2, Observable<RspUpLoad>> {

    public final UploadResultListener uploadCallback;

    public SingleImageUploadFunc(UploadResultListener uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public Observable<RspUpLoad> call(UploadRequest2 request) {
        String originPath = request.path;
        // The target URL is looked up by the IMAGE_UPLOAD key on every call, and the file is built
        // from the request path as given.
        ReqUploadParam param = new ReqUploadParam(ServiceInfoManager.getInstance().getServiceUrl("IMAGE_UPLOAD")
                , new File(originPath));
        param.method = "POST";
        return network.upload.UploadObservables.upload(this.uploadCallback, param);
    }
}
