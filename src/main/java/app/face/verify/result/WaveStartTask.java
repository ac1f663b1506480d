/*
 * Runnable that starts the live fragment's preview-mask wave with an argument of 800, plus a
 * FaceWaveCallback that shows the native error when the wave ends.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

public class WaveStartTask implements Runnable {
    public final UploadResultListener holder;

    public WaveStartTask(UploadResultListener uploadResultListener) {
        this.holder = uploadResultListener;
    }

    @Override
    public void run() {
        FaceLiveFragment.getPreviewMask(holder.fragment).getDynamicWave().startWave(800,
            new FaceWaveCallback(this));
    }
}
