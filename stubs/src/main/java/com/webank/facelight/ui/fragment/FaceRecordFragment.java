/*
 * Stand-in for the WeBank face-verify SDK's FaceRecordFragment (com.webank.facelight.ui.fragment), not
 * served: the liveness page of the action mode, hosted by FaceVerifyActivity. It feeds the camera
 * stand-in's frames to the first commit's LightFaceDetector (the actions asked are the server's for
 * the order: GetFaceActiveCompareType, a failure asks to retry or give up) and follows the step machine
 * (FaceVerifyStatus) with the first commit's countdowns: the face found, a short countdown, the
 * actions (blink, open mouth, shake head) asked in turn, each within 15 s, then the upload of the
 * picture to the compare server, whose answer the first commit's compare callbacks turn into the
 * result page (FaceResultFragment). A step that times out or a face lost too often ends in a local
 * error on the result page.
 * On a device with a camera the page opens the front camera through the app's camera library with the
 * first commit's camera glue, as the SDK does: the state callback (FaceCameraListener: the preview size,
 * the camera's id, facing and orientation, the pictures' rotation), the error handler, the NV21 format
 * set when the camera is configured, the camera library's log and the frame listener (each frame to the
 * detector and to the recorder). Each attempt starts through the start button (StartClickListener: a
 * new attempt from face finding on; the first one as the page shows); the actions are recorded
 * (WeMediaManager) until the record countdown ends, and the last frame stays blurred over the preview
 * during the upload.
 */
package com.webank.facelight.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.webank.facelight.R;
import com.webank.facelight.Request.GetFaceActiveCompareType;
import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.component.BeautyPreviewView;
import com.webank.facelight.ui.component.PreviewMask;
import com.webank.mbank.wecamera.WeCamera;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.view.WeCameraView;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.face.verify.result.ActiveCompareTypeCallback;
import app.face.verify.result.ActiveDetectCountDown;
import app.face.verify.result.BackKeyListener2;
import app.face.verify.result.BaseFragment;
import app.face.verify.result.BlinkCountDown;
import app.face.verify.result.CameraErrorHandler2;
import app.face.verify.result.CameraPreviewFormatSetter;
import app.face.verify.result.CompareResponseCallback;
import app.face.verify.result.FaceCameraListener;
import app.face.verify.result.FramePreviewListener;
import app.face.verify.result.LogAdapter;
import app.face.verify.result.NoFaceListener;
import app.face.verify.result.OpenMouthCountDown;
import app.face.verify.result.RecordEndCountDown;
import app.face.verify.result.RetryCompareResponseCallback;
import app.face.verify.result.SetBlurBitmapTask;
import app.face.verify.result.SetTextResRunnable;
import app.face.verify.result.ShakeHeadCountDown;
import app.face.verify.result.ShowRetryDialogTask;
import app.face.verify.result.StartClickListener;
import app.face.verify.result.StartPreviewTask;
import app.face.verify.result.UploadCountDown;
import app.face.verify.ui.dialog.VerifyDialog;
import app.face.verify.util.VerifyTimer;
import app.brilanix.BrilaNix;
import app.brilanix.log.CameraLogger;
import app.brilanix.preview.PreviewFrame;
import face.cdnconfig.LightFaceDetector;

public class FaceRecordFragment extends BaseFragment implements FaceVerifyStatus.StatusListener {
    private static final String TAG = "FaceRecordFragment";
    /** The camera stand-in's preview: its size and one frame every FRAME_MS. */
    public static final int PREVIEW_WIDTH = 640, PREVIEW_HEIGHT = 480;
    public static final long FRAME_MS = 100;
    /** The countdown before the actions, the pause between the voice prompts, the wait before the upload. */
    public static final long PREPARE_MS = 1000, VOICE_MS = 3000, UPLOAD_MS = 500;
    /** How long the actions are recorded. */
    public static final long RECORD_MS = 2000;

    private WbCloudFaceVerifySdk verifySdk;
    private FaceVerifyStatus verifyStatus;
    private LightFaceDetector detector;
    private Thread preview;
    /** The front camera, opened through the app's camera facade (null on a device without a camera). */
    public BrilaNix camera;
    private TextView tipText;
    private TextView customerTipsText;
    private TextView detailText;
    private PreviewMask previewMask;
    private boolean tryAgain;
    private boolean inCountDown;
    private CountDownTimer prepareCountDown;
    private CountDownTimer voiceCountDown;
    private byte[] picture;
    private final Bundle resultBundle = new Bundle();
    private String faceCode;
    private String faceMsg;
    private String sign;
    private String liveRate;
    private String similarity;
    private String isRetry = "1";
    private boolean ended;
    private VerifyDialog verifyDialog;
    private VerifyDialog retryDialog;
    private boolean retrying;

    /** The camera's start, as the SDK reports it: code 0 and "success" once the preview runs. */
    public static class VerifyResult {
        private int resultCode;
        private String resultDesc;

        public void setResultCode(int code) { resultCode = code; }
        public int getResultCode() { return resultCode; }
        public void setResultDesc(String desc) { resultDesc = desc; }
        public String getResultDesc() { return resultDesc; }
    }

    // The opened camera, as its state callback tells it.
    private volatile int previewWidth = PREVIEW_WIDTH, previewHeight = PREVIEW_HEIGHT;
    private volatile int cameraId, facing, orientation;
    private volatile SurfaceHolder previewSurface;
    private volatile String h264Path;
    private CameraFacing cameraFacing = CameraFacing.FRONT;
    private volatile PreviewFrame previewFrame;
    private ExecutorService frameExecutor;
    private final VerifyResult verifyResult = new VerifyResult();
    private WeCameraView previewView;
    private BeautyPreviewView faceView;
    private Button startButton;
    private CountDownTimer recordCountDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifySdk = WbCloudFaceVerifySdk.getInstance();
        tryAgain = getArguments() != null && getArguments().getBoolean("isTryAgain");
        verifySdk.setIsEverFace(false);
        verifySdk.setControlCount(0);
        verifySdk.setReset(false);
        verifySdk.setPicPath(null);
        verifyStatus = new FaceVerifyStatus(this);
        detector = new LightFaceDetector(getActivity(), new NoFaceListener(this));
        detector.setVerifyStatus(verifyStatus);
        detector.setPreviewWidth(PREVIEW_WIDTH);
        detector.initDetection();
    }

    @Override
    public void initContent() {
        hideTitleBar();
        tipText = new TextView(getActivity());
        tipText.setGravity(Gravity.CENTER);
        customerTipsText = new TextView(getActivity());
        detailText = new TextView(getActivity());
        previewMask = new PreviewMask(getActivity(), tipText);
        previewMask.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        previewView = new WeCameraView(getActivity());
        faceView = new BeautyPreviewView(getActivity());
        startButton = new Button(getActivity());
        startButton.setText("开始");
        startButton.setOnClickListener(new StartClickListener(this));
        startButton.setVisibility(android.hardware.Camera.getNumberOfCameras() > 0 ? View.VISIBLE : View.GONE);
        contentLayout.addView(previewView, new android.widget.LinearLayout.LayoutParams(PREVIEW_HEIGHT / 2, PREVIEW_WIDTH / 2));
        contentLayout.addView(faceView);
        contentLayout.addView(previewMask);
        contentLayout.addView(startButton);
        contentLayout.addView(customerTipsText);
        contentLayout.addView(detailText);
        detector.setFaceLiveView(previewMask);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ended) {
            return;
        }
        // The back key leaves the verification (the root view holds the focus to hear it).
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener2(this));
        startAttempt();
    }

    /**
     * Asks the server for the order's actions, and opens the camera: each preview frame of the front
     * camera (through the app's camera facade) goes to the detector with what is in front of the lens;
     * on a device without a camera, the lens' own preview thread gives the frames. With a camera the
     * attempt starts as a tap on the start button would start it.
     */
    private void startAttempt() {
        GetFaceActiveCompareType.requestExec(verifySdk.getOrderNo(), verifySdk.getSign(), new ActiveCompareTypeCallback(this));
        if (android.hardware.Camera.getNumberOfCameras() > 0) {
            if (camera == null) {
                openCamera();
            }
            startButton.performClick();
            return;
        }
        verifyStatus.setCurrentStep(FaceVerifyStatus.Status.FINDFACE);
        preview = WeCamera.preview(FRAME_MS, frame -> detector.onPreviewFrame(frame, PREVIEW_WIDTH, PREVIEW_HEIGHT));
    }

    /** The front camera with the SDK's camera glue; it starts with the start button. */
    private void openCamera() {
        frameExecutor = Executors.newSingleThreadExecutor();
        CameraLogger.setDelegate(new LogAdapter(this));
        camera = BrilaNix.create(getActivity(), CameraFacing.FRONT, null);
        camera.addCallback(new FaceCameraListener(this));
        camera.addErrorCallback(new CameraErrorHandler2(this));
        camera.addConfigurator(new CameraPreviewFormatSetter(this));
        camera.addListener(new FramePreviewListener(this));
    }

    /** The opened camera's preview size is known: the face view is set up on the main thread. */
    public void startPreview() {
        ThreadOperate.runOnUiThread(new StartPreviewTask(this));
    }

    /** The camera's start: nothing more once it runs; a camera error ends the verification. */
    public void finishWithResult(VerifyResult result) {
        WLogger.d(TAG, "camera result " + result.getResultCode() + " " + result.getResultDesc());
        if (result.getResultCode() != 0) {
            final String desc = result.getResultDesc();
            ThreadOperate.runOnUiThread(() -> {
                if (!ended && isAdded()) {
                    localError("打开相机失败", desc);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detector.setDestroying(true);
        cancelCountDowns();
        if (recordCountDown != null) {
            recordCountDown.cancel();
            WeMediaManager.getInstance().stop(false);
        }
        if (camera != null) {
            camera = null;
            frameExecutor.shutdown();
            CameraLogger.setDelegate(null);
        }
    }

    /** Stops the camera (it opens again with the start button). */
    private void stopPreview() {
        if (camera != null) {
            camera.stopCamera();
        }
        if (preview != null) {
            preview.interrupt();
            preview = null;
        }
    }

    private void cancelCountDowns() {
        if (prepareCountDown != null) {
            prepareCountDown.cancel();
            prepareCountDown = null;
        }
        if (voiceCountDown != null) {
            voiceCountDown.cancel();
            voiceCountDown = null;
        }
        inCountDown = false;
    }

    @Override
    public void onStatusChanged(FaceVerifyStatus.Status status) {
        if (ended || !isAdded()) {
            return;
        }
        WLogger.d(TAG, "step " + status);
        switch (status) {
            case PREVIEW:
                if (retrying) {
                    retrying = false;
                    verifyStatus.resetActions();
                    startAttempt();
                }
                break;
            case FINDFACE:
                cancelCountDowns();
                break;
            case ACTPREPARE:
                if (!inCountDown) {
                    inCountDown = true;
                    prepareCountDown = new ActiveDetectCountDown(this, PREPARE_MS, PREPARE_MS).start();
                }
                break;
            case ACTIVEDETECT:
                if (voiceCountDown != null) {
                    voiceCountDown.cancel();
                }
                FaceVerifyStatus.LiveAction action = verifyStatus.getCurrentAction();
                int tip = action == FaceVerifyStatus.LiveAction.BLINKING ? R.string.wbcf_blinking
                        : action == FaceVerifyStatus.LiveAction.OPENMOUTH ? R.string.wbcf_open_mouth : R.string.wbcf_shake_head;
                new SetTextResRunnable(this, tip).run();
                if (recordCountDown == null && camera != null) {
                    // The actions are recorded until the record countdown ends.
                    WeMediaManager.getInstance().start();
                    recordCountDown = new RecordEndCountDown(this, RECORD_MS, RECORD_MS).start();
                }
                voiceCountDown = (action == FaceVerifyStatus.LiveAction.BLINKING ? new BlinkCountDown(this, 15_000, VOICE_MS)
                        : action == FaceVerifyStatus.LiveAction.OPENMOUTH ? new OpenMouthCountDown(this, 15_000, VOICE_MS)
                        : new ShakeHeadCountDown(this, 15_000, VOICE_MS)).start();
                break;
            case UPLOAD:
                stopPreview();
                cancelCountDowns();
                WLogger.d(TAG, "attempt of " + VerifyTimer.elapsed() + " ms");
                PreviewFrame last = previewFrame;
                if (last != null && last.getSize() != null) {
                    new SetBlurBitmapTask(this, BeautyPreviewView.blur(last.getData(), last.getSize().width, last.getSize().height)).run();
                }
                picture = detector.frameData;
                new UploadCountDown(this, UPLOAD_MS, UPLOAD_MS).start();
                break;
            case OUTOFTIME:
                CharSequence shown = tipText.getText();
                localError(shown == null || shown.length() == 0 ? getString(R.string.wbcf_out_of_time) : shown.toString(),
                        "step out of time");
                break;
            case FINISHED:
                ended = true;
                stopPreview();
                cancelCountDowns();
                detector.setDestroying(true);
                break;
            case ERROR:
                localError(getString(R.string.wbcf_lost_face_too_often), "lost face more than 9 times");
                break;
            default:
                break;
        }
    }

    private void localError(String showMsg, String msg) {
        Bundle args = new Bundle();
        args.putBoolean("faceLocalError", true);
        args.putString("faceCode", FaceVerifyActivity.LOCAL_LIVENESS_FAILED);
        args.putString("faceShowMsg", showMsg);
        args.putString("faceMsg", msg);
        args.putString("isRetry", isRetry);
        showResult(args);
    }

    private void showResult(Bundle args) {
        ended = true;
        startButton.setEnabled(false);
        stopPreview();
        cancelCountDowns();
        detector.setDestroying(true);
        if (getActivity() != null) {
            ((FaceVerifyActivity) getActivity()).switchFragment(FaceVerifyActivity.FragmentType.FaceResultFragment, args);
        }
    }

    /** Plays one of the actions' voice prompts, when the order asks for voice. */
    public void playVoice(int raw) {
        if (verifySdk.isPlayVoice()) {
            android.media.MediaPlayer player = android.media.MediaPlayer.create(getActivity(), raw);
            if (player != null) {
                player.setOnCompletionListener(android.media.MediaPlayer::release);
                player.start();
            }
        }
    }

    // The page's members its first-commit helpers reach.
    public static FaceVerifyStatus getLiveController(FaceRecordFragment f) { return f.verifyStatus; }
    public static FaceVerifyStatus getVerifyStatus(FaceRecordFragment f) { return f.verifyStatus; }
    public static VerifyDialog getRetryDialog(FaceRecordFragment f) { return f.retryDialog; }
    public static void setRetryDialog(FaceRecordFragment f, VerifyDialog dialog) { f.retryDialog = dialog; }
    public static void setRetrying(FaceRecordFragment f, boolean retrying) { f.retrying = retrying; }
    public static WbCloudFaceVerifySdk getVerifyParams(FaceRecordFragment f) { return f.verifySdk; }
    public static String getStringById(FaceRecordFragment f, int id) { return f.isAdded() ? f.getString(id) : ""; }

    /** A request of the page failed: the camera stops and a dialog asks to try again or give up. */
    public static void notifyError(FaceRecordFragment f, String title, String message, String domain, String code, String reason) {
        WLogger.w(TAG, domain + ": " + code + " " + reason);
        f.stopPreview();
        f.cancelCountDowns();
        ThreadOperate.runOnUiThread(new ShowRetryDialogTask(f, title, message, code, reason, domain));
    }

    public static VerifyDialog getVerifyDialog(FaceRecordFragment f) { return f.verifyDialog; }
    public static void setVerifyDialog(FaceRecordFragment f, VerifyDialog dialog) { f.verifyDialog = dialog; }
    public static void setInCountDown(FaceRecordFragment f, boolean inCountDown) { f.inCountDown = inCountDown; }
    public static TextView getTipText(FaceRecordFragment f) { return f.tipText; }
    public static TextView getCustomerTipsText(FaceRecordFragment f) { return f.customerTipsText; }
    public static TextView getDetailText(FaceRecordFragment f) { return f.detailText; }
    public static PreviewMask getPreviewMask(FaceRecordFragment f) { return f.previewMask; }
    public static WbCloudFaceVerifySdk getVerifySdk(FaceRecordFragment f) { return f.verifySdk; }
    public static Bundle getResultBundle(FaceRecordFragment f) { return f.resultBundle; }
    public static int resColor(FaceRecordFragment f, int color) { return f.getResources().getColor(color); }
    public static void showTip(FaceRecordFragment f, String tip) { f.tipText.setText(tip); }
    public static String getFaceCode(FaceRecordFragment f) { return f.faceCode; }
    public static void setFaceCode(FaceRecordFragment f, String code) { f.faceCode = code; }
    public static String getFaceMsg(FaceRecordFragment f) { return f.faceMsg; }
    public static void setFaceMsg(FaceRecordFragment f, String msg) { f.faceMsg = msg; }
    public static void setSign(FaceRecordFragment f, String sign) { f.sign = sign; }
    public static String getLiveRate(FaceRecordFragment f) { return f.liveRate; }
    public static void setLiveRate(FaceRecordFragment f, String liveRate) { f.liveRate = liveRate; }
    public static String getSimilarity(FaceRecordFragment f) { return f.similarity; }
    public static void setSimilarity(FaceRecordFragment f, String similarity) { f.similarity = similarity; }
    public static String getIsRetry(FaceRecordFragment f) { return f.isRetry; }
    public static void setIsRetry(FaceRecordFragment f, String isRetry) { f.isRetry = isRetry; }

    // The page's members its first-commit camera glue reaches.
    public static void showCameraError(FaceRecordFragment f, int kind, String message) {
        f.verifyResult.setResultCode(kind);
        f.verifyResult.setResultDesc(message);
        f.finishWithResult(f.verifyResult);
    }

    public static VerifyResult getVerifyResult(FaceRecordFragment f) { return f.verifyResult; }
    public static void setPreviewWidth(FaceRecordFragment f, int width) { f.previewWidth = width; }
    public static void setPreviewHeight(FaceRecordFragment f, int height) { f.previewHeight = height; }
    public static int getPreviewWidth(FaceRecordFragment f) { return f.previewWidth; }
    public static int getPreviewHeight(FaceRecordFragment f) { return f.previewHeight; }
    /** The beauty filter works on half the preview's size. */
    public static int getBeautyWidth(FaceRecordFragment f) { return f.previewWidth / 2; }
    public static int getBeautyHeight(FaceRecordFragment f) { return f.previewHeight / 2; }
    /** The detector, told the opened camera's preview width. */
    public static LightFaceDetector getCameraController(FaceRecordFragment f) { return f.detector; }
    public static void setCameraId(FaceRecordFragment f, int id) { f.cameraId = id; }
    public static int getCameraId(FaceRecordFragment f) { return f.cameraId; }
    public static void setFacing(FaceRecordFragment f, int facing) { f.facing = facing; }
    public static int getFacing(FaceRecordFragment f) { return f.facing; }
    public static void setOrientation(FaceRecordFragment f, int orientation) { f.orientation = orientation; }
    public static int getOrientation(FaceRecordFragment f) { return f.orientation; }
    /** The surface the preview shows on (null off screen) and the camera's orientation on it. */
    public static void setPreviewSurface(FaceRecordFragment f, SurfaceHolder surface, int orientation) {
        f.previewSurface = surface;
        f.orientation = orientation;
    }
    public static void setH264Path(FaceRecordFragment f, String path) {
        f.h264Path = path;
        WeMediaManager.getInstance().setH264Path(path);
    }
    public static BeautyPreviewView getFaceView(FaceRecordFragment f) { return f.faceView; }
    public static ExecutorService getFrameExecutor(FaceRecordFragment f) { return f.frameExecutor; }

    /** A frame of the camera: it is the page's last frame, and the detector reads what is in front of the lens. */
    public static void setPreviewFrame(FaceRecordFragment f, PreviewFrame frame) {
        f.previewFrame = frame;
        f.detector.onPreviewFrame(WeCamera.frame(), f.previewWidth, f.previewHeight);
    }

    public static Button getStartButton(FaceRecordFragment f) { return f.startButton; }
    public static BrilaNix getCamera(FaceRecordFragment f) { return f.camera; }
    public static void setCameraFacing(FaceRecordFragment f, CameraFacing facing) { f.cameraFacing = facing; }
    public static WeCameraView getPreviewView(FaceRecordFragment f) { return f.previewView; }

    /** A new attempt, or the face left the box during the actions: every countdown stops and the actions start again. */
    public static void resetState(FaceRecordFragment f) {
        f.cancelCountDowns();
        if (f.recordCountDown != null) {
            // The attempt's recording is dropped; the next actions are recorded anew.
            f.recordCountDown.cancel();
            f.recordCountDown = null;
            WeMediaManager.getInstance().stop(false);
        }
        f.verifyStatus.resetActions();
        f.verifySdk.setReset(false);
    }

    /** Uploads the picture to the compare server; a retry's answer goes to the retry callback. */
    public static void startUpload(FaceRecordFragment f) {
        String key = f.verifySdk.getOrderNo();
        int actions = f.verifySdk.getLiveActions().length;
        if (f.tryAgain) {
            GetFaceCompareResultMidMode.requestExec(key, f.verifySdk.getUserId(), f.verifySdk.getSign(), f.picture, actions,
                    new RetryCompareResponseCallback(f, key));
        } else {
            GetFaceCompareResultMidMode.requestExec(key, f.verifySdk.getUserId(), f.verifySdk.getSign(), f.picture, actions,
                    new CompareResponseCallback(f, key));
        }
    }

    /** The compare passed: the result page with the server's signature and scores. */
    public static void onVerifySuccess(FaceRecordFragment f, String requestKey) {
        WLogger.d(TAG, "verify success " + requestKey);
        showCompareResult(f, true);
    }

    /** The compare failed (server or network domain): the result page with the code and reasons. */
    public static void handleError(FaceRecordFragment f, String domain) {
        WLogger.d(TAG, domain + ": " + f.faceCode + " " + f.faceMsg);
        showCompareResult(f, false);
    }

    /** The result page with the compare's answer (the picture only when it passed). */
    private static void showCompareResult(FaceRecordFragment f, boolean success) {
        Bundle args = f.resultBundle;
        args.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", success);
        args.putString("faceCode", f.faceCode);
        args.putString("faceMsg", f.faceMsg);
        args.putString("sign", f.sign);
        args.putString("liveRate", f.liveRate);
        args.putString("similiraty", f.similarity);
        args.putString("isRetry", f.isRetry);
        if (success) {
            args.putString("userImageString", f.picture == null ? null : Base64.encodeToString(f.picture, Base64.NO_WRAP));
        }
        f.showResult(args);
    }
}
