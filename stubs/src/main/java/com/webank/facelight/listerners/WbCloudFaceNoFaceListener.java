/* Stand-in for the WeBank face-verify SDK's WbCloudFaceNoFaceListener (com.webank.facelight.listerners), not served: told when the face leaves the box during liveness. */
package com.webank.facelight.listerners;

public interface WbCloudFaceNoFaceListener {
    void onDetectNoFaceInFaceLive();
}
