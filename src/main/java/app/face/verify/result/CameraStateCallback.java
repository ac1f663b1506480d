/*
 * Reacts to the camera library's lifecycle events for the detect fragment. When the camera opens,
 * it copies the preview size, config, parameters, facing and orientation into the fragment and
 * configures the camera. It also publishes facing and orientation to the shared FaceVerifyConfig
 * singleton and records the rotation for requests. It then starts the preview and, if enabled, the
 * H.264 media codec. When the preview actually starts, it sends a success result with code 0
 * through the fragment.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceDetectFragment;

import android.hardware.Camera;

import com.webank.facelight.Request.Param;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import app.brilanix.CameraCallbackAdapter;
import app.brilanix.camera.PreviewParams;
import app.brilanix.device.legacy.CameraProxy;

public class CameraStateCallback extends CameraCallbackAdapter {
    public final FaceDetectFragment controller;

    public CameraStateCallback(FaceDetectFragment phoneController) {
        this.controller = phoneController;
    }

    @Override
    public void onPreviewStarted(app.brilanix.camera.Camera brilaNix) {
        super.onPreviewStarted(brilaNix);
        // The fragment's shared result info object is filled in and then sent; code 0 with message
        // success signals that the preview is running.
        FaceDetectFragment.getResultInfo(this.controller).setCode(0);
        FaceDetectFragment.getResultInfo(this.controller).setMessage("success");
        this.controller.sendResult(FaceDetectFragment.getResultInfo(this.controller));
    }

    @Override
    public void onCameraOpened(app.brilanix.camera.Camera brilaNix, PreviewParams cameraSession, CameraConfig cameraConfig) {
        super.onCameraOpened(brilaNix, cameraSession, cameraConfig);
        WLogger.d(FaceDetectFragment.logTag(), "cameraOpened ,previewSize=" + cameraConfig.getPreviewSize()
            .toString());
        // Width and height are stored on the fragment before its preview size is read back and
        // handed to the camera manager.
        FaceDetectFragment.setPreviewWidth(this.controller, cameraConfig.getPreviewSize().getWidth());
        FaceDetectFragment.setPreviewHeight(this.controller, cameraConfig.getPreviewSize().getHeight());

        FaceDetectFragment.getCameraManager(this.controller)
            .setPreviewSize(FaceDetectFragment.getPreviewSize(this.controller));

        // The session is cast to CameraProxy to reach the underlying Camera and its config; any
        // other PreviewParams implementation would throw ClassCastException here.
        CameraProxy cameraProxy = (CameraProxy) cameraSession;
        FaceDetectFragment.setCameraConfig(this.controller, cameraProxy.getConfig());
        FaceDetectFragment.setCameraParameters(this.controller, cameraProxy
            .getCamera().getParameters());

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Facing and orientation come from the system CameraInfo for the fragment's camera id, and
        // that orientation is then passed to configureCamera.
        Camera.getCameraInfo(FaceDetectFragment.getCameraId(this.controller), cameraInfo);
        FaceDetectFragment.setFacing(this.controller, cameraInfo.facing);
        FaceDetectFragment.setOrientation(this.controller, cameraInfo.orientation);
        WLogger.d(FaceDetectFragment.logTag(), "cameraInfo.orientation =" + cameraInfo.orientation);

        FaceDetectFragment.configureCamera(this.controller, cameraProxy.getCamera(),
            FaceDetectFragment.getOrientation(this.controller));
        // setCameraFacing always gets the constant 1, while setCurCameraFacing gets the fragment's
        // own facing value.
        FaceVerifyConfig.getInstance().setCameraFacing(1);
        FaceVerifyConfig.getInstance().setCurCameraFacing
            (FaceDetectFragment.getCameraFacing(this.controller));
        FaceVerifyConfig.getInstance().setCameraOrientation
            (FaceDetectFragment.getOrientation(this.controller));
        int tag = FaceVerifyConfig.getInstance().getTag();
        WLogger.d(FaceDetectFragment.logTag(),
            "cameraOpened ,tag=" + tag);
        FaceDetectFragment.getPreviewView(this.controller).setTag(tag);
        int rotate;
        // Tag 7 selects a 90-degree rotation and every other tag selects 270. The chosen value
        // goes to Param as a string, for example "270" for tag 0.
        if (tag == 7) {
            WLogger.d(FaceDetectFragment.logTag(), "ROTATE 90");
            rotate = 90;
        } else {
            WLogger.d(FaceDetectFragment.logTag(), "ROTATE 270");
            rotate = 270;
        }
        Param.setRolateInfo(String.valueOf(rotate));

        // Preview starts only after all the configuration above. When config enables the media
        // codec, it starts after preview, using the recorder's H.264 output path.
        this.controller.startPreview();

        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            FaceDetectFragment.startMediaCodec(this.controller, WeMediaManager.getInstance()
                .getH264Path());
        }
    }
}
