/*
 * Camera parameter step that saves the current exposure compensation into the face SDK's backup,
 * then drops compensation to the camera's minimum. ExposureRestorer reads the same backup to put
 * the value back.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import android.hardware.Camera;

import com.tencent.youtuface.YoutuFaceReflect;
import com.webank.normal.tools.WLogger;

import app.brilanix.device.legacy.CameraProxy;
import app.brilanix.device.legacy.ParameterConfigurator;

public class ExposureConfigurator implements ParameterConfigurator {

    public final FaceDetectFragment controller;

    public ExposureConfigurator(FaceDetectFragment phoneController) {
        this.controller = phoneController;
    }

    @Override
    public void apply(Camera.Parameters parameters, CameraProxy cameraProxy) {
        // Starts at 0, so if reading the current value throws, 0 is what gets backed up.
        int exposureCompensation = 0;
        try {
            exposureCompensation = parameters.getExposureCompensation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        YoutuFaceReflect.getInstance().FRSetISObackup(exposureCompensation);
        // Unlike the read above, these calls are not wrapped in a try, so a failure here
        // propagates to the caller.
        int minExposure = parameters.getMinExposureCompensation();
        parameters.setExposureCompensation(minExposure);
        WLogger.d(FaceDetectFragment.logTag(), "CameraPreview,MinExposureCompensation=" + minExposure);
    }
}
