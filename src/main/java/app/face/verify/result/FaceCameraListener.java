/*
 * Camera lifecycle listener for FaceRecordFragment. When the camera opens, it copies the preview
 * size, camera id, facing and orientation into the fragment and into the FaceVerifyConfig
 * singleton. It then publishes a rotation string through Param, starts the preview, and stores the
 * H.264 output path if MediaCodec is in use. When the preview starts, it marks the fragment's
 * verify result as code 0 with "success" and passes it to finishWithResult. Each override calls
 * the adapter's own version first.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceRecordFragment;

import android.hardware.Camera;

import app.brilanix.CameraCallbackAdapter;
import app.brilanix.camera.PreviewParams;
import app.brilanix.device.legacy.CameraProxy;
import com.webank.facelight.Request.Param;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

public class FaceCameraListener extends CameraCallbackAdapter {

    public final FaceRecordFragment fragment;

    public FaceCameraListener(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewStarted(app.brilanix.camera.Camera brilaNix) {
        super.onPreviewStarted(brilaNix);
        FaceRecordFragment.getVerifyResult(this.fragment).setResultCode(0);
        FaceRecordFragment.getVerifyResult(this.fragment).setResultDesc("success");
        this.fragment.finishWithResult(FaceRecordFragment.getVerifyResult(this.fragment));
    }

    @Override
    public void onCameraOpened(app.brilanix.camera.Camera brilaNix, PreviewParams cameraDevice, CameraConfig cameraConfig) {
        super.onCameraOpened(brilaNix, cameraDevice, cameraConfig);
        WLogger.d("FaceRecordFragment", "cameraOpened ,previewSize=" + cameraConfig.getPreviewSize().toString());
        // Width and height are stored on the fragment before the camera controller reads the width
        // back from it, so this order must stay.
        FaceRecordFragment.setPreviewWidth(this.fragment, cameraConfig.getPreviewSize().getWidth());
        FaceRecordFragment.setPreviewHeight(this.fragment, cameraConfig.getPreviewSize().getHeight());

        FaceRecordFragment.getCameraController(this.fragment).setPreviewWidth(FaceRecordFragment.getPreviewWidth(this.fragment));
        // The preview params are cast to CameraProxy, which only works with the legacy camera
        // implementation; any other type throws ClassCastException here.
        CameraProxy cameraV1Device = (CameraProxy) cameraDevice;
        FaceRecordFragment.setCameraId(this.fragment, cameraV1Device.getCameraId());
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Camera.getCameraInfo fills the info struct for the stored id. Its facing and orientation
        // then feed both the fragment and the preview surface setup.
        Camera.getCameraInfo(FaceRecordFragment.getCameraId(this.fragment), cameraInfo);
        FaceRecordFragment.setFacing(this.fragment, cameraInfo.facing);
        FaceRecordFragment.setOrientation(this.fragment, cameraInfo.orientation);
        WLogger.d("FaceRecordFragment", "cameraInfo.orientation =" + cameraInfo.orientation);
        // The orientation is read back from the fragment, so setOrientation above must run first.
        FaceRecordFragment.setPreviewSurface(this.fragment, cameraV1Device.getPreviewSurface(), FaceRecordFragment.getOrientation(this.fragment));

        FaceVerifyConfig.getInstance().setCameraFacing(1);
        FaceVerifyConfig.getInstance().setCurCameraFacing(FaceRecordFragment.getFacing(this.fragment));
        FaceVerifyConfig.getInstance().setCameraOrientation(FaceRecordFragment.getOrientation(this.fragment));
        int tag = FaceVerifyConfig.getInstance().getTag();
        // The rotation defaults to 270, and only a config tag of exactly 7 switches it to 90. For
        // example, tag 3 sends "270" and tag 7 sends "90".
        int rolate = 270;
        WLogger.d("FaceRecordFragment", "cameraOpened ,tag=" + tag);
        if (tag == 7) {
            rolate = 90;
            WLogger.d("FaceRecordFragment", "ROTATE 90");
        } else {
            WLogger.d("FaceRecordFragment", "ROTATE 270");
        }
        Param.setRolateInfo(String.valueOf(rolate));
        // The preview starts only after every camera field and the rotation info are set.
        this.fragment.startPreview();
        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            // The H.264 path is fetched only when MediaCodec is enabled; otherwise the fragment's
            // path is left untouched.
            FaceRecordFragment.setH264Path(this.fragment, WeMediaManager.getInstance().getH264Path());
        }
    }
}
