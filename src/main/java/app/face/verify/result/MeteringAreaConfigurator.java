/*
 * Camera parameter step that copies the detect fragment's metering areas into the parameters.
 * Unlike the focus step, it does not check how many metering areas the camera supports.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import android.hardware.Camera;

import app.brilanix.device.legacy.CameraProxy;
import app.brilanix.device.legacy.ParameterConfigurator;

public class MeteringAreaConfigurator implements ParameterConfigurator {
    public final FaceDetectFragment controller;

    public MeteringAreaConfigurator(FaceDetectFragment phoneController) {
        this.controller = phoneController;
    }

    @Override
    public void apply(Camera.Parameters parameters, CameraProxy cameraProxy) {
        parameters.setMeteringAreas(FaceDetectFragment.getMeteringAreas(this.controller));
    }
}
