/*
 * Camera parameter step that locks auto white balance; ExposureRestorer later unlocks it. A
 * failure to set the lock is printed and does not propagate to the caller.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import android.hardware.Camera;

import app.brilanix.device.legacy.CameraProxy;
import app.brilanix.device.legacy.ParameterConfigurator;

public class WhiteBalanceLocker implements ParameterConfigurator {

    public final FaceDetectFragment controller;

    public WhiteBalanceLocker(FaceDetectFragment phoneController) {
        controller = phoneController;
    }

    @Override
    public void apply(Camera.Parameters parameters, CameraProxy cameraProxy) {
        try {
            parameters.setAutoWhiteBalanceLock(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
