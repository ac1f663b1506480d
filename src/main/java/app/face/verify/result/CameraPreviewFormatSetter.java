/*
 * Camera parameter hook that sets the legacy camera's preview format to NV21. As a result, the
 * preview byte arrays that later reach the frame listeners and the recorder arrive in NV21 layout.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import app.brilanix.device.legacy.ParameterConfigurator;
import app.brilanix.device.legacy.CameraProxy;

public class CameraPreviewFormatSetter implements ParameterConfigurator {

    public final FaceRecordFragment fragment;

    public CameraPreviewFormatSetter(
            FaceRecordFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void apply(Camera.Parameters parameters, CameraProxy device) {
        parameters.setPreviewFormat(ImageFormat.NV21);
    }
}
