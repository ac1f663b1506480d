/*
 * Request with type 0 whose parameters copy the shared uid at construction.
 */
package app.logupload;

import app.net.request.BaseRequest2;

public class UploadRequest2 extends BaseRequest2 {
    public UploadRequest2() {
        setRequestType((byte) 0);
        setAtomParamsMap(UploadParams.getInstance().buildParams());
    }
}
