/*
 * Assigns the upload URLs returned by the server to the request's files by position, then starts
 * one upload per file.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;
import com.quavatro.ingkee.log.upload.model.ReqUploadUrlModel;
import com.quavatro.ingkee.log.upload.model.UploadFileModel;
import com.quavatro.ingkee.log.upload.model.UploadUrlResultEntity;

public class UploadUrlAction implements rx.functions.Action1<UploadUrlResultEntity> {

    public final IKLogUploadManager manager;
    public final ReqUploadUrlModel request;
    public final String type;

    public UploadUrlAction(IKLogUploadManager manager1, ReqUploadUrlModel request1, String type1) {
        manager = manager1;
        request = request1;
        type = type1;
    }

    @Override
    public void call(UploadUrlResultEntity entity) {
        int size = request.entityList.size();
        for (int i = 0; i < size; i++) {
            UploadFileModel temp = request.entityList.get(i);
            // Pairing is by index, so the third file takes response.get(2), and the response needs
            // at least as many entries as entityList. State is reset to 0 before each upload
            // starts.
            temp.uploadUrlEntity = entity.response.get(i);
            temp.uploadState = 0;
            IKLogUploadManager.uploadFile(manager, request, type, temp);
        }
    }
}
