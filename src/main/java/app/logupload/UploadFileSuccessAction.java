/*
 * Marks a matched file as uploaded with state 2 and forces its progress to 1.0. It then reports
 * result code 0 to the manager with the tag and the response's requestUrl.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;
import com.quavatro.ingkee.log.upload.model.UploadFileModel;
import com.quavatro.ingkee.network.http.responser.RspUpLoad;

public class UploadFileSuccessAction implements rx.functions.Action1<UploadFileModel> {
    public UploadFileSuccessAction(CdnUploadSubscriber paramCdnUploadSubscriber, RspUpLoad paramRspUpLoad) {
        owner = paramCdnUploadSubscriber;
        response = paramRspUpLoad;
    }

    public final CdnUploadSubscriber owner;
    public final RspUpLoad response;

    @Override
    public void call(UploadFileModel model) {
        // 上传成功
        model.uploadState = 2;
        IKLogUploadManager.updateProgress(owner.manager, model.type, 1.0F);
        // Reached only after UploadFileMatchFilter has found uploadParam non-null.
        IKLogUploadManager.notifyUploadResult(owner.manager, 0, owner.tag, response.uploadParam.requestUrl);
    }
}
