/*
 * Predicate for the failure chain that keeps a file when its upload URL equals the failed task's
 * id.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.model.UploadFileModel;

import network.upload.UploadTask;

import rx.functions.Func1;

public class UploadFileUrlFilter implements Func1<UploadFileModel, Boolean> {

    public final CdnUploadSubscriber uploadSubscriber;
    public final UploadTask request;

    public UploadFileUrlFilter(CdnUploadSubscriber uploadSubscriber, UploadTask request1) {
        this.uploadSubscriber = uploadSubscriber;
        this.request = request1;
    }

    @Override
    public Boolean call(UploadFileModel model) {
        // A null task drops every file, so no per-file error is reported, although the failure
        // code has already been sent.
        return Boolean.valueOf((model.uploadUrlEntity != null) && (request != null) && (model.uploadUrlEntity.url.equals(request.getId())));
    }
}
