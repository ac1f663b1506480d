package app.face.verify.result;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import app.brilanix.device.v1.CameraParamsSetter;
import app.brilanix.device.v1.CameraV1Device;

/**
 * Forces the NV21 preview format, so frame byte arrays have the layout the beauty processor and
 * recorder get.
 */
public class CameraPreviewFormatSetter implements CameraParamsSetter {

    public final FaceRecordFragment fragment;

    public CameraPreviewFormatSetter(
            FaceRecordFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void setParameters(Camera.Parameters parameters, CameraV1Device device) {
        parameters.setPreviewFormat(ImageFormat.NV21);
    }
}
