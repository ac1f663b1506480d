/*
 * Camera parameter step that undoes ExposureConfigurator. It sets exposure compensation back to
 * the value held in the face SDK's backup and unlocks auto white balance, which WhiteBalanceLocker
 * locks.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import android.hardware.Camera;

import com.tencent.youtuface.YoutuFaceReflect;

import app.brilanix.device.legacy.CameraProxy;
import app.brilanix.device.legacy.ParameterConfigurator;

public class ExposureRestorer implements ParameterConfigurator {

    public final FaceDetectFragment controller;

    public ExposureRestorer(FaceDetectFragment phoneController) {
        this.controller = phoneController;
    }

    @Override
    public void apply(Camera.Parameters parameters, CameraProxy cameraProxy) {
        // The backup is cast to int. Both setters share one try, so if the first one throws, the
        // white-balance unlock is skipped.
        int exposureCompensation = (int) YoutuFaceReflect.getInstance().FRGetISObackup();
        try {
            parameters.setExposureCompensation(exposureCompensation);
            parameters.setAutoWhiteBalanceLock(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
