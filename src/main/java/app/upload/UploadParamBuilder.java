/*
 * Turns an upload request into a POST upload parameter whose target is the service URL given at
 * construction and whose file comes from the request path.
 */
package app.upload;

import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import java.io.File;

import app.log.Logger;

import rx.functions.Func1;

public class UploadParamBuilder implements Func1<UploadRequest2, ReqUploadParam> {

    public final UploadService uploadService;
    public final String filePath;

    public UploadParamBuilder(UploadService uploadService, String filePath) {
        this.uploadService = uploadService;
        this.filePath = filePath;
    }

    @Override
    public ReqUploadParam call(UploadRequest2 request) {
        String originPath = request.path;
        ReqUploadParam param = new ReqUploadParam(filePath, new File(originPath));
        param.method = "POST";
        // Logs the file path at error level each time a parameter is built, before the upload
        // runs.
        Logger.error("xiaoming", "上传时" + param.file.getPath(), new Object[0]);
        return param;
    }
}
