/*
 * Runs when the wave animation ends and records a compare-network failure on the outer callback's
 * owner fragment. It sets fail code 51100 and a reason built from the code and message given at
 * construction. For example, code -1 with message "timeout" gives "code=-1msg=timeout".
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import com.webank.facelight.ui.component.DynamicWave;

public class WaveErrorCallback implements DynamicWave.WaveEndListener {
    public final ReflectUploadCallback outer;
    public final int code;
    public final String message;
    public WaveErrorCallback(ReflectUploadCallback outer, int code, String message) {
        this.outer = outer;
        this.code = code;
        this.message = message;
    }

    @Override
    public void onWaveEnd() {
        FaceLiveFragment.setFailCode(outer.owner, "51100");
        FaceLiveFragment.setFailReason(outer.owner, "code=" + code+"msg=" + message);
        FaceLiveFragment.setFailDomain(outer.owner, "WBFaceErrorDomainCompareNetwork");
    }
}
