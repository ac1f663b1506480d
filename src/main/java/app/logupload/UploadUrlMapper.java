/*
 * Maps a server response to an upload URL result by having the manager parse its result string.
 * The response must be non-null, as UploadResultFilter ensures when it runs before this mapper.
 */
package app.logupload;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;
import com.quavatro.ingkee.log.upload.model.UploadUrlResultEntity;
import com.quavatro.ingkee.network.http.responser.RspInkeDefault;

import rx.functions.Func1;

public class UploadUrlMapper implements Func1<RspInkeDefault<String>, UploadUrlResultEntity> {

    public final IKLogUploadManager manager;

    public UploadUrlMapper(IKLogUploadManager manager1) {
        manager = manager1;
    }

    @Override
    public UploadUrlResultEntity call(RspInkeDefault<String> response) {
        return IKLogUploadManager.parseUploadUrlResult(manager, response.getResultEntity());
    }
}
