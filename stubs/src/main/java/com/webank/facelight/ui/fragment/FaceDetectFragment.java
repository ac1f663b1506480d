/*
 * Stand-in for the WeBank face-verify SDK's FaceDetectFragment (com.webank.facelight.ui.fragment), not
 * served: the camera of the light-reflection page. It opens the front camera through the app's camera
 * library with the first commit's camera glue, as the SDK does: the state callback (CameraStateCallback:
 * the preview size, the camera's facing and orientation, the pictures' rotation), the error handler,
 * the configurators applied when the camera is configured (NV21 frames, focus and metering on the head
 * border, the exposure lowered to the minimum and the white balance locked so that the screen's light
 * is what the face reflects), the camera library's log and the frame listener (ResultListener: each
 * frame to the recorder and, on the result executor, to handleFrame, which the page's detector reads).
 * When the camera closes the exposure and white balance are given back (ExposureRestorer) and the
 * last frame stays blurred over the preview. The camera's start is reported through sendResult: code 0
 * once the preview runs; a camera error ends the verification on the result page.
 */
package com.webank.facelight.ui.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;

import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.component.BeautyPreviewView;
import com.webank.facelight.ui.component.HeadBorderView;
import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.view.WeCameraView;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.brilanix.BrilaNix;
import app.brilanix.log.CameraLogger;
import app.brilanix.preview.PreviewFrame;
import app.face.verify.result.BaseFragment;
import app.face.verify.result.BlurImageTask;
import app.face.verify.result.CameraErrorHandler;
import app.face.verify.result.CameraStateCallback;
import app.face.verify.result.ExposureConfigurator;
import app.face.verify.result.ExposureRestorer;
import app.face.verify.result.FocusAreaConfigurator;
import app.face.verify.result.MeteringAreaConfigurator;
import app.face.verify.result.PreviewFormatConfigurator;
import app.face.verify.result.PreviewStartTask;
import app.face.verify.result.ResultListener;
import app.face.verify.result.WbLogAdapter;
import app.face.verify.result.WhiteBalanceLocker;
import app.sdk.media.camera.base.model.PreviewSize;

public abstract class FaceDetectFragment extends BaseFragment {
    private static final String TAG = "FaceDetectFragment";

    /** The camera's start: code 0 and "success" once the preview runs, else the error's kind and message. */
    public static class ResultInfo {
        private int code;
        private String message;

        public void setCode(int code) { this.code = code; }
        public int getCode() { return code; }
        public void setMessage(String message) { this.message = message; }
        public String getMessage() { return message; }
    }

    /** The front camera (null while it is closed). */
    public BrilaNix camera;
    private BrilaNix opened;
    private BeautyPreviewView controller;
    private WeCameraView previewView;
    private final ResultInfo resultInfo = new ResultInfo();
    private volatile int previewWidth, previewHeight, facing, orientation;
    private volatile CameraConfig cameraConfig;
    private volatile Camera.Parameters cameraParameters;
    private volatile String h264Path;
    private volatile PreviewFrame frame;
    private ExecutorService frameExecutor, resultExecutor;
    private boolean ended;

    /**
     * Opens the front camera with the SDK's camera glue; false on a device without a camera. Each
     * frame then comes to onCameraFrame.
     */
    protected boolean openFrontCamera() {
        if (Camera.getNumberOfCameras() == 0) {
            return false;
        }
        Context context = getActivity();
        controller = new BeautyPreviewView(context);
        previewView = new WeCameraView(context);
        frameExecutor = Executors.newSingleThreadExecutor();
        resultExecutor = Executors.newSingleThreadExecutor();
        ended = false;
        CameraLogger.setDelegate(new WbLogAdapter(this));
        camera = opened = BrilaNix.create(context, CameraFacing.FRONT, null);
        camera.addCallback(new CameraStateCallback(this));
        camera.addErrorCallback(new CameraErrorHandler(this));
        camera.addConfigurator(new PreviewFormatConfigurator(this))
                .addConfigurator(new FocusAreaConfigurator(this))
                .addConfigurator(new MeteringAreaConfigurator(this))
                .addConfigurator(new ExposureConfigurator(this))
                .addConfigurator(new WhiteBalanceLocker(this));
        camera.addListener(new ResultListener(this));
        camera.startPreview();
        camera.startPreviewCallback();
        return true;
    }

    /** Gives the exposure and white balance back, closes the camera, leaves its last frame blurred. */
    protected void closeFrontCamera() {
        if (camera == null) {
            return;
        }
        camera.configure(new ExposureRestorer(this));
        camera.stopCamera();
        // Once the camera is closed (no frame comes any more), its executors end.
        final ExecutorService frames = frameExecutor, results = resultExecutor;
        camera.post(() -> {
            frames.shutdown();
            results.shutdown();
            CameraLogger.setDelegate(null);
        });
        camera = null;
        PreviewFrame last = frame;
        if (last != null && last.getSize() != null) {
            ThreadOperate.runOnUiThread(new BlurImageTask(this,
                    BeautyPreviewView.blur(last.getData(), last.getSize().width, last.getSize().height)));
        }
    }

    /** One preview frame of the camera, on the result executor. */
    protected void onCameraFrame(PreviewFrame frame) {
    }

    /** The camera's start: nothing more once it runs; an error ends the verification. */
    public void sendResult(ResultInfo info) {
        WLogger.d(TAG, "camera result " + info.getCode() + " " + info.getMessage());
        if (info.getCode() == 0) {
            return;
        }
        final String message = info.getMessage();
        ThreadOperate.runOnUiThread(() -> {
            if (ended || getActivity() == null) {
                return;
            }
            ended = true;
            closeFrontCamera();
            Bundle args = new Bundle();
            args.putBoolean("faceLocalError", true);
            args.putString("faceCode", FaceVerifyActivity.LOCAL_LIVENESS_FAILED);
            args.putString("faceShowMsg", "打开相机失败");
            args.putString("faceMsg", message);
            args.putString("isRetry", "1");
            ((FaceVerifyActivity) getActivity()).switchFragment(FaceVerifyActivity.FragmentType.FaceResultFragment, args);
        });
    }

    /** The preview size is known: the face view is set up on the main thread. */
    public void startPreview() {
        ThreadOperate.runOnUiThread(new PreviewStartTask(this));
    }

    // The page's members its first-commit camera glue reaches.
    public static String logTag() { return TAG; }
    public static BeautyPreviewView getController(FaceDetectFragment f) { return f.controller; }
    public static BeautyPreviewView getCameraManager(FaceDetectFragment f) { return f.controller; }
    public static WeCameraView getPreviewView(FaceDetectFragment f) { return f.previewView; }
    public static ResultInfo getResultInfo(FaceDetectFragment f) { return f.resultInfo; }

    public static void showError(FaceDetectFragment f, int kind, String message) {
        f.resultInfo.setCode(kind);
        f.resultInfo.setMessage(message);
        f.sendResult(f.resultInfo);
    }

    public static void setPreviewWidth(FaceDetectFragment f, int width) { f.previewWidth = width; }
    public static void setPreviewHeight(FaceDetectFragment f, int height) { f.previewHeight = height; }
    public static PreviewSize getPreviewSize(FaceDetectFragment f) { return new PreviewSize(f.previewWidth, f.previewHeight); }
    public static int getBlurWidth(FaceDetectFragment f) { return f.previewWidth / BeautyPreviewView.BLUR_SCALE; }
    public static int getBlurHeight(FaceDetectFragment f) { return f.previewHeight / BeautyPreviewView.BLUR_SCALE; }
    public static void setCameraConfig(FaceDetectFragment f, CameraConfig config) { f.cameraConfig = config; }
    public static CameraConfig getCameraConfig(FaceDetectFragment f) { return f.cameraConfig; }
    public static void setCameraParameters(FaceDetectFragment f, Camera.Parameters parameters) { f.cameraParameters = parameters; }
    public static Camera.Parameters getCameraParameters(FaceDetectFragment f) { return f.cameraParameters; }
    public static int getCameraId(FaceDetectFragment f) { return BrilaNix.getPreviewParams(f.opened).getCameraInfo().getCameraId(); }
    public static void setFacing(FaceDetectFragment f, int facing) { f.facing = facing; }
    public static int getCameraFacing(FaceDetectFragment f) { return f.facing; }
    public static void setOrientation(FaceDetectFragment f, int orientation) { f.orientation = orientation; }
    public static int getOrientation(FaceDetectFragment f) { return f.orientation; }
    /** The frames' rotation: the camera sensor's orientation. */
    public static int getPreviewRotation(FaceDetectFragment f) { return f.orientation; }

    /** Turns the camera's preview to the screen (held upright), mirrored for the front camera. */
    public static void configureCamera(FaceDetectFragment f, Camera camera, int orientation) {
        int degrees = f.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - orientation % 360) % 360 : orientation % 360;
        camera.setDisplayOrientation(degrees);
    }

    /** The recorder writes the H264 video to this path. */
    public static void startMediaCodec(FaceDetectFragment f, String path) {
        f.h264Path = path;
        WeMediaManager.getInstance().start();
    }

    /** Metering on the head border, where the face is. */
    public static List<Camera.Area> getMeteringAreas(FaceDetectFragment f) {
        return Collections.singletonList(new Camera.Area(HeadBorderView.getFocusRect(f.getActivity()), 1000));
    }

    public static void setFrame(FaceDetectFragment f, PreviewFrame frame) { f.frame = frame; }
    public static ExecutorService getFrameExecutor(FaceDetectFragment f) { return f.frameExecutor; }
    public static ExecutorService getResultExecutor(FaceDetectFragment f) { return f.resultExecutor; }
    public static void handleFrame(FaceDetectFragment f, PreviewFrame frame) { f.onCameraFrame(frame); }
}
