/*
 * Wave-end listener created when the reflect-mode upload request fails. Once the wave animation
 * ends, it writes onto the owning FaceLiveFragment the fixed face code 51100, a message built from
 * the failure code and text, and the compare-network error domain.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.webank.facelight.ui.component.DynamicWave;

public class NetworkFailureTask implements DynamicWave.WaveEndListener {
    public final ReflectModeCallback owner;
    public final int code;

    public final String message;

    public NetworkFailureTask(ReflectModeCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void onWaveEnd() {
        FaceLiveFragment.setFaceCode(this.owner.owner, "51100");
        // The code and text are joined with no separator: code -1 and "timeout" give
        // "code=-1msg=timeout".
        FaceLiveFragment.setFaceMsg(this.owner.owner, "code=" + this.code + "msg=" + this.message);
        FaceLiveFragment.setErrorDomain(this.owner.owner, "WBFaceErrorDomainCompareNetwork");
    }
}
