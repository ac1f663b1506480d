/*
 * Puts one tip resource on the detector's face overlay and does nothing when the overlay is null.
 */
package face.cdnconfig;

/** Shows one of the detector's tips (what is wrong with the face) on the overlay; runs on the UI thread. */
public class TipShowTask implements Runnable {
    public final LightFaceDetector detector;
    /**
     * A string resource id, passed to setTipRes unchanged.
     */
    public final int tipRes;

    public TipShowTask(LightFaceDetector detector, int tipRes) {
        this.detector = detector;
        this.tipRes = tipRes;
    }

    @Override
    public void run() {
        if (detector.faceLiveView != null) {
            detector.faceLiveView.setTipRes(tipRes);
        }
    }
}
