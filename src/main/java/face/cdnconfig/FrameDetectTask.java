/*
 * Carries one camera frame and its size to a detector, then runs detection and the handling of its
 * result in one step.
 */
package face.cdnconfig;

/** One preview frame's detection: the face found in it (or none) drives the detector's steps. */
public class FrameDetectTask implements Runnable {
    public final LightFaceDetector detector;
    public final byte[] data;
    public final int width;
    public final int height;

    public FrameDetectTask(LightFaceDetector detector, byte[] data, int width, int height) {
        this.detector = detector;
        // Keeps the caller's array itself rather than a copy, so that buffer must stay unchanged
        // until run has finished.
        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        LightFaceDetector.handleFaceStatusFor(detector, LightFaceDetector.detectFrameFor(detector, data, width, height));
    }
}
