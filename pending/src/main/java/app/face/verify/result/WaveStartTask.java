package app.face.verify.result;

/**
 * Starts the 800 ms dynamic wave animation; FaceWaveCallback fires when it ends.
 */
public class WaveStartTask implements Runnable {
    public final UploadResultListener holder;

    public WaveStartTask(UploadResultListener uploadResultListener) {
        this.holder = uploadResultListener;
    }

    @Override
    public void run() {
        FaceDetectFragment.getController(holder.fragment).getDynamicWave().startAnimation(800,
            new FaceWaveCallback(this));
    }
}
