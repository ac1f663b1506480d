/* Stand-in for the WeBank face-verify SDK's FaceVerifyStatus (com.webank.facelight.ui), not served: the compare modes. */
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    /** REFLECTION: liveness by light reflection and actions; ACT: liveness by actions and a recording. */
    public enum Mode { REFLECTION, ACT }
}
