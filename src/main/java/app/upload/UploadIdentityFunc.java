/*
 * Passes each upload request through unchanged; UploadService.upload uses it as the first map step
 * on the io thread.
 */
package app.upload;

import rx.functions.Func1;

public class UploadIdentityFunc implements Func1<UploadRequest2, UploadRequest2> {

    public final UploadService uploadService;

    public UploadIdentityFunc(UploadService uploadService) {
        this.uploadService = uploadService;
    }


    @Override
    public UploadRequest2 call(UploadRequest2 request) {
        return request;
    }
}
