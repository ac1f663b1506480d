/*
 * Predicate that passes an upload URL result only when it exists, reports success and has a
 * non-null response list, which UploadUrlAction then reads by index.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;
import com.quavatro.ingkee.log.upload.model.UploadUrlResultEntity;

import rx.functions.Func1;

public class UploadUrlFilter implements Func1<UploadUrlResultEntity, Boolean> {

    public UploadUrlFilter(IKLogUploadManager manager) {
        manager1 = manager;
    }

    public final IKLogUploadManager manager1;

    @Override
    public Boolean call(UploadUrlResultEntity entity) {
        if ((entity != null) && (entity.isSuccess()) && (entity.response == null)) {
        }
        return Boolean.valueOf((entity != null) && (entity.isSuccess()) && (entity.response != null));
    }
}
