/*
 * Callback for the authorization upload request that only writes log lines: a debug line on
 * success, and an error line with the error type, code and message on failure. It does nothing on
 * start or finish and never touches the held activity.
 */
package app.guide.listeners;

import com.webank.facelight.Request.AuthUploadRequest;
import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

public class AuthUploadCallback implements WeReq.Callback<AuthUploadRequest.AuthUploadResponse> {

    public final FaceGuideActivity activity;

    public AuthUploadCallback(FaceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(WeReq req) {

    }

    @Override
    public void onSuccess(WeReq req, AuthUploadRequest.AuthUploadResponse response) {
        WLogger.d("FaceGuideActivity", "upload auth success!");
    }

    @Override
    public void onFailed(WeReq req, WeReq.ErrType type, int i, String s, IOException e) {
        // The IOException argument is not logged; only type, i and s appear in the message.
        WLogger.e("FaceGuideActivity", "upload auth failed!errType=" + type + "i=" + i + "s=" + s);
    }

    @Override
    public void onFinish() {
    }

}
