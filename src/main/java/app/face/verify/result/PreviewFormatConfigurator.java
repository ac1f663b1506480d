/*
 * Camera parameter step that fixes the preview format to NV21. As a result, preview frames that
 * ResultListener passes on arrive in that YUV layout.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import app.brilanix.device.legacy.CameraProxy;
import app.brilanix.device.legacy.ParameterConfigurator;

public class PreviewFormatConfigurator implements ParameterConfigurator {
    public final FaceDetectFragment controller;

    public PreviewFormatConfigurator(FaceDetectFragment phoneController) {

        this.controller = phoneController;
    }

    @Override
    public void apply(Camera.Parameters parameters, CameraProxy cameraProxy) {
        parameters.setPreviewFormat(ImageFormat.NV21);
    }
}
