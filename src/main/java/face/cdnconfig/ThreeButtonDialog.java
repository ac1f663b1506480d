/*
 * Sets a given tip resource on the detector's face overlay, provided the overlay still exists.
 */
package face.cdnconfig;

/**
 * Shows a tip that stayed the same for three frames after the face had been in place (it replaces
 * the earlier tip); runs on the UI thread.
 */
public class ThreeButtonDialog implements Runnable {
    public final LightFaceDetector detector;
    public final int tipRes;

    public ThreeButtonDialog(LightFaceDetector detector, int tipRes) {
        this.detector = detector;
        this.tipRes = tipRes;
    }

    @Override
    public void run() {
        // The overlay can be null by the time this runs on the UI thread, and the tip is then
        // dropped.
        if (detector.faceLiveView != null) {
            detector.faceLiveView.setTipRes(tipRes);
        }
    }
}
