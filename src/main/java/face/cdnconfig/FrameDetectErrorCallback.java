/*
 * Handles a failed frame detection by logging it and clearing the detector's detecting flag.
 */
package face.cdnconfig;

import com.webank.normal.tools.WLogger;

/** A frame's detection that failed: logged, and the detector is free again for the next frame. */
public class FrameDetectErrorCallback {
    public final LightFaceDetector detector;

    public FrameDetectErrorCallback(LightFaceDetector detector) {
        this.detector = detector;
    }

    public void onError(Throwable error) {
        // Only the error's toString is logged, not its stack trace.
        WLogger.e("FaceDetect", "frame detect failed: " + error);
        detector.detecting = false;
    }
}
