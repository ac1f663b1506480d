/*
 * Marks a file whose upload failed with state 3, then reports result code 1 to the manager with
 * the subscriber's tag and the file's upload URL.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;
import com.quavatro.ingkee.log.upload.model.UploadFileModel;

public class UploadFileErrorAction implements rx.functions.Action1<UploadFileModel> {

    public final CdnUploadSubscriber uploadSubscriber;

    public UploadFileErrorAction(CdnUploadSubscriber uploadSubscriber) {
        this.uploadSubscriber = uploadSubscriber;
    }

    @Override
    public void call(UploadFileModel model) {
        // 上传失败
        model.uploadState = 3;
        // uploadUrlEntity is read without a check because UploadFileUrlFilter only passes files
        // where it is non-null.
        IKLogUploadManager.notifyUploadResult(
                uploadSubscriber.manager, 1, uploadSubscriber.tag, model.uploadUrlEntity.url);
    }
}
