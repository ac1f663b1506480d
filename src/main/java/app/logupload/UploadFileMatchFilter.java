/*
 * Predicate for the success chain that keeps a file when its upload URL equals the requestUrl in
 * the upload response.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.model.UploadFileModel;
import com.quavatro.ingkee.network.http.responser.RspUpLoad;

import rx.functions.Func1;

public class UploadFileMatchFilter implements Func1<UploadFileModel, Boolean> {
    public final CdnUploadSubscriber owner;
    public final RspUpLoad response;

    public UploadFileMatchFilter(CdnUploadSubscriber paramCdnUploadSubscriber, RspUpLoad paramRspUpLoad) {
        owner = paramCdnUploadSubscriber;
        response = paramRspUpLoad;
    }

    @Override
    public Boolean call(UploadFileModel paramUploadFileModel) {
        // Both null checks come first, so a file without an assigned URL, or a response without
        // uploadParam, is simply dropped.
        return Boolean.valueOf((paramUploadFileModel.uploadUrlEntity != null) && (response.uploadParam != null) && (paramUploadFileModel.uploadUrlEntity.url.equals(response.uploadParam.requestUrl)));
    }
}
