/*
 * Runs when the dynamic wave animation ends. It shows the live fragment's native error in the
 * native-process domain, reaching the fragment through the owning WaveStartTask's
 * UploadResultListener.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.webank.facelight.ui.component.DynamicWave;

public class FaceWaveCallback implements DynamicWave.WaveEndListener {
    public final WaveStartTask holder;

    public FaceWaveCallback(WaveStartTask waveStartTask) {
        this.holder = waveStartTask;
    }

    @Override
    public void onWaveEnd() {
        FaceLiveFragment.showNativeError(
            this.holder.holder.fragment, "WBFaceErrorDomainNativeProcess");
    }
}
