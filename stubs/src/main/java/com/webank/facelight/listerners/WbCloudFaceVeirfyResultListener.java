/* Stand-in for the WeBank face-verify SDK's result listener (com.webank.facelight.listerners), not served: told once when a verification ends. */
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
