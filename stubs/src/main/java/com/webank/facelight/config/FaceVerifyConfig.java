/*
 * Stand-in for the WeBank face-verify SDK's FaceVerifyConfig (com.webank.facelight.config), not
 * served: the SDK's debug switches, the camera's rotation tag (7: the picture is turned by 90) and
 * whether liveness steps are recorded with the recorder (WeMediaManager).
 */
package com.webank.facelight.config;

public class FaceVerifyConfig {
    private static final FaceVerifyConfig INSTANCE = new FaceVerifyConfig();

    private boolean displayInfoInUI;
    private int tag = 7;
    private boolean useMediaCodec = true;

    public static FaceVerifyConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the detector writes its measures (angles, face share) into the overlay. */
    public boolean displayInfoInUI() { return displayInfoInUI; }
    public void setDisplayInfoInUI(boolean display) { displayInfoInUI = display; }
    public boolean useMediaCodec() { return useMediaCodec; }
    public int getTag() { return tag; }
    public void setTag(int tag) { this.tag = tag; }
}
