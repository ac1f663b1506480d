/*
 * Stand-in for the WeBank face-verify SDK's FaceVerifyConfig (com.webank.facelight.config), not
 * served: the SDK's debug switches and the camera's rotation tag (7: the picture is turned by 90).
 */
package com.webank.facelight.config;

public class FaceVerifyConfig {
    private static final FaceVerifyConfig INSTANCE = new FaceVerifyConfig();

    private boolean displayInfoInUI;
    private int tag = 7;

    public static FaceVerifyConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the detector writes its measures (angles, face share) into the overlay. */
    public boolean displayInfoInUI() { return displayInfoInUI; }
    public void setDisplayInfoInUI(boolean display) { displayInfoInUI = display; }
    public int getTag() { return tag; }
    public void setTag(int tag) { this.tag = tag; }

    // The camera a page opened (facing 1: front), and the recorder's and beauty filter's switches.
    private int cameraFacing, curCameraFacing, cameraOrientation;
    private boolean useMediaCodec, enableFaceBeauty;

    public void setCameraFacing(int facing) { cameraFacing = facing; }
    public void setCurCameraFacing(int facing) { curCameraFacing = facing; }
    public int getCurCameraFacing() { return curCameraFacing; }
    public void setCameraOrientation(int orientation) { cameraOrientation = orientation; }
    public int getCameraOrientation() { return cameraOrientation; }
    public boolean useMediaCodec() { return useMediaCodec; }
    public void setUseMediaCodec(boolean use) { useMediaCodec = use; }
    public boolean isEnableFaceBeauty() { return enableFaceBeauty; }
    public void setEnableFaceBeauty(boolean enable) { enableFaceBeauty = enable; }
}
