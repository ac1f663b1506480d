/*
 * Stand-in for the WeBank face-verify SDK's FaceLiveFragment (com.webank.facelight.ui.fragment), not
 * served: the liveness page of the light-reflection mode, hosted by FaceVerifyActivity. The camera
 * stand-in's frames go to the first commit's LightFaceDetector (face found, then held still: the
 * prepare countdown VerifyCountDownTimer and the best picture), then the reflection: the YouTu mask
 * (YTReflectMask) lights the face with its colours, told to MaskStateListener and TickIndexCallback,
 * while the detector thread (YTPreviewHandlerThread) reads the frames (metering: CameraParamListener)
 * and answers UploadResultListener; a face lost before the colours run resets the page (NoFaceListener2).
 * The step is recorded (WeMediaManager, RecordCountDownTimer). The picture and the reflection's data
 * are uploaded to the compare server (GetFaceCompareResultReflectMode, ReflectUploadCallback or, on a
 * retry, ReflectModeCallback), and the answer ends on the first commit's result page
 * (FaceResultFragment): success, the server's failure, or a local error. The light sensor's lux
 * (LightSensorListener) is reported with the upload; back leaves the verification (BackKeyListener3).
 */
package com.webank.facelight.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.youtufacelive.YTPreviewHandlerThread;
import com.tencent.youtufacelive.YTReflectMask;
import com.tencent.youtufacelive.tools.YTUtils;
import com.webank.facelight.R;
import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.facelight.ui.component.PreviewMask;
import com.webank.facelight.wbanalytics.WBAnalyticsService;
import com.webank.mbank.wecamera.WeCamera;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.brilanix.BrilaNix;
import app.face.verify.result.ApplyThemeColorTask;
import app.face.verify.result.BackKeyListener3;
import app.face.verify.result.CameraParamListener;
import app.face.verify.result.HideViewRunnable;
import app.face.verify.result.HideViewTask;
import app.face.verify.result.LightSensorListener;
import app.face.verify.result.MaskStateListener;
import app.face.verify.result.NoFaceListener2;
import app.face.verify.result.QuitHandlerRunnable;
import app.face.verify.result.RecordCountDownTimer;
import app.face.verify.result.ReflectModeCallback;
import app.face.verify.result.ReflectUploadCallback;
import app.face.verify.result.SetLiveTextColorRunnable;
import app.face.verify.result.SetMeteringRectRunnable;
import app.face.verify.result.SetTextResourceTask;
import app.face.verify.result.SetWaveColorTask;
import app.face.verify.result.StateUpdateTask;
import app.face.verify.result.TickIndexCallback;
import app.face.verify.result.UploadResultListener;
import app.face.verify.result.VerifyCountDownTimer;
import face.cdnconfig.LightFaceDetector;

public class FaceLiveFragment extends FaceCompareFragment implements FaceVerifyStatus.StatusListener {
    /** The camera stand-in's preview: its size and one frame every FRAME_MS. */
    public static final int PREVIEW_WIDTH = 640, PREVIEW_HEIGHT = 480;
    public static final long FRAME_MS = 100;
    /** The countdown of the face held still, the pause before the colours, each colour's time. */
    public static final long PREPARE_MS = 1000, REFLECT_DELAY_MS = 500;
    public static final int COLOR_MS = 300;

    private final Handler main = new Handler(Looper.getMainLooper());
    private LightFaceDetector detector;
    private Thread preview;
    private TextView titleView;
    private TextView subTitleView;
    private TextView hintView;
    private TextView overlayView;
    private Button countDownView;
    private TextView customerTipsText;
    private PreviewMask previewMask;
    private Handler previewHandler;
    private CountDownTimer countDown;
    private CountDownTimer verifyCountDown;
    private boolean countingDown;
    private volatile boolean liveFinished;
    private volatile boolean uploadDataReady;
    private volatile String uploadData;
    private byte[] picture;
    private boolean tryAgain;
    private boolean ended;
    private boolean uploading;
    private String faceCode;
    private String faceMsg;
    private String failDesc;
    private String retry = "1";
    private String sign;
    private String liveRate;
    private String similarity;
    private String lightValue;
    private List<Camera.Area> meteringAreas;
    private SensorManager sensorManager;
    private final LightSensorListener lightListener = new LightSensorListener(this);
    private final Runnable startReflect = this::startReflect;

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
        detector = new LightFaceDetector(getActivity(), new NoFaceListener2(this));
        detector.setVerifyStatus(verifyStatus);
        detector.setPreviewWidth(PREVIEW_WIDTH);
        detector.initDetection();
        previewThread = new YTPreviewHandlerThread(new CameraParamListener(this), new UploadResultListener(this));
        previewThread.start();
        previewHandler = previewThread.getHandler();
    }

    @Override
    public void initContent() {
        hideTitleBar();
        Context context = getActivity();
        titleView = new TextView(context);
        titleView.setText(R.string.wbcf_light_no_face);
        subTitleView = new TextView(context);
        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        previewMask = new PreviewMask(context, tipText);
        previewMask.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        reflectMask = new YTReflectMask(context);
        reflectMask.setListeners(new MaskStateListener(this), new TickIndexCallback(this));
        reflectMask.setVisibility(View.GONE);
        hintView = new TextView(context);
        hintView.setText(R.string.wbcf_keep_face_in);
        overlayView = new TextView(context);
        countDownView = new Button(context);
        countDownView.setText(R.string.wbcf_back);
        customerTipsText = new TextView(context);
        for (View view : new View[]{titleView, subTitleView, previewMask, reflectMask, hintView, overlayView, countDownView, customerTipsText}) {
            contentLayout.addView(view);
        }
        detector.setFaceLiveView(previewMask);
        if (!"white".equals(verifySdk.getColorMode())) {
            ThreadOperate.runOnUiThread(new ApplyThemeColorTask(this));
        }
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
        getView().setOnKeyListener(new BackKeyListener3(this));
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            sensorManager.registerListener(lightListener, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
        openPreview();
    }

    /**
     * Opens the camera: each preview frame of the front camera (the SDK's camera page,
     * FaceDetectFragment) is what is in front of the lens; on a device without a camera, the lens'
     * own preview thread gives the frames.
     */
    private void openPreview() {
        verifyStatus.setCurrentStep(FaceVerifyStatus.Status.FINDFACE);
        if (openFrontCamera()) {
            return;
        }
        preview = WeCamera.preview(FRAME_MS, this::onFrame);
    }

    @Override
    protected void onCameraFrame(app.brilanix.preview.PreviewFrame frame) {
        onFrame(WeCamera.frame());
    }

    /** One preview frame: to the liveness detector, from the face held still on to the reflection's thread, during the colours to the recorder. */
    private void onFrame(byte[] frame) {
        FaceVerifyStatus.Status step = verifyStatus.getCurrentStep();
        if (step == FaceVerifyStatus.Status.LIVEPREPARE && frame != null) {
            picture = frame;
        }
        if (step == FaceVerifyStatus.Status.LIVEPREPARE || step == FaceVerifyStatus.Status.FACELIVE) {
            previewThread.onPreviewFrame(frame, PREVIEW_WIDTH, PREVIEW_HEIGHT);
        }
        if (step == FaceVerifyStatus.Status.FACELIVE) {
            WeMediaManager.getInstance().onPreviewFrame(frame, PREVIEW_WIDTH, PREVIEW_HEIGHT);
        }
        detector.onPreviewFrame(frame, PREVIEW_WIDTH, PREVIEW_HEIGHT);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(lightListener);
        }
        stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detector.setDestroying(true);
        cancelCountDowns();
        new QuitHandlerRunnable(this).run();
    }

    private void stopPreview() {
        closeFrontCamera();
        if (preview != null) {
            preview.interrupt();
            preview = null;
        }
    }

    private void cancelCountDowns() {
        if (verifyCountDown != null) {
            verifyCountDown.cancel();
            verifyCountDown = null;
        }
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        countingDown = false;
        main.removeCallbacks(startReflect);
        reflectMask.b();
    }

    @Override
    public void onStatusChanged(FaceVerifyStatus.Status status) {
        if (ended || !isAdded()) {
            return;
        }
        WLogger.d(logTag(), "step " + status);
        switch (status) {
            case FINDFACE:
                cancelCountDowns();
                countDownView.setEnabled(true);
                hintView.setVisibility(View.VISIBLE);
                break;
            case LIVEPREPARE:
                // The face is in the box: held still through the countdown, the best picture is taken.
                if (!countingDown) {
                    countingDown = true;
                    countDownView.setEnabled(false);
                    ThreadOperate.runOnUiThread(new SetTextResourceTask(this, R.string.wbcf_keep_face_in));
                    detector.startLiveCheck();
                    verifyCountDown = new VerifyCountDownTimer(this, PREPARE_MS, PREPARE_MS).start();
                }
                break;
            case FACELIVE:
                detector.endLiveCheck(true);
                ThreadOperate.runOnUiThread(new HideViewTask(this));
                YTUtils.setAppBrightness(getActivity(), 255);
                if (FaceVerifyConfig.getInstance().useMediaCodec()) {
                    videoPath = new File(getActivity().getCacheDir(), "wbcf_reflect_" + System.currentTimeMillis() + ".h264").getPath();
                    WeMediaManager.getInstance().setH264Path(videoPath);
                    WeMediaManager.getInstance().start();
                }
                countDown = new RecordCountDownTimer(this, REFLECT_DELAY_MS + (long) COLOR_MS * (YTReflectMask.COLORS.length + 1), 1000).start();
                state = 0;
                reflectMask.setVisibility(View.VISIBLE);
                main.postDelayed(startReflect, REFLECT_DELAY_MS);
                break;
            case UPLOAD:
                // Told by the mask's end or by the detector's data, whichever comes last (once).
                if (!uploading) {
                    uploading = true;
                    upload();
                }
                break;
            case OUTOFTIME:
                CharSequence shown = tipText.getText();
                localError(FaceVerifyActivity.LOCAL_LIVENESS_FAILED,
                        shown == null || shown.length() == 0 ? getString(R.string.wbcf_out_of_time) : shown.toString(), "step out of time");
                break;
            case ERROR:
                localError(FaceVerifyActivity.LOCAL_LIVENESS_FAILED, getString(R.string.wbcf_lost_face_too_often), "lost face more than 9 times");
                break;
            case FINISHED:
                end();
                break;
            default:
                break;
        }
    }

    /** The colours start when the face is still in front of the camera. */
    private void startReflect() {
        if (ended || verifyStatus.getCurrentStep() != FaceVerifyStatus.Status.FACELIVE) {
            return;
        }
        WLogger.d(logTag(), "reflection starts at colour " + (currentIndex + 1));
        reflectMask.start(COLOR_MS);
    }

    @Override
    protected void onLiveState(int state) {
        if (!isAdded()) {
            return;
        }
        if (state == 1) {
            ThreadOperate.runOnUiThread(new HideViewRunnable(this));
            ThreadOperate.runOnUiThread(new StateUpdateTask(this, getString(R.string.wbcf_keep_face_in)));
            ThreadOperate.runOnUiThread(new SetLiveTextColorRunnable(this, getResources().getColor(R.color.wbcf_white)));
        } else if (state == 2) {
            ThreadOperate.runOnUiThread(new SetWaveColorTask(this, getResources().getColor(R.color.wbcf_upload_border)));
        } else {
            // A reset: the colours and the recording stop, the face is looked for again.
            if (countDown != null) {
                countDown.cancel();
                countDown = null;
            }
            main.removeCallbacks(startReflect);
        }
    }

    private void upload() {
        stopPreview();
        cancelCountDowns();
        WBAnalyticsService.trackCustomKVEvent(getActivity().getApplicationContext(), "light_upload_lux", lightValue, null);
        String key = verifySdk.getOrderNo();
        byte[] image = picture != null ? picture : detector.frameData;
        if (tryAgain) {
            GetFaceCompareResultReflectMode.requestExec(key, verifySdk.getUserId(), verifySdk.getSign(), image, uploadData,
                    new ReflectModeCallback(this, key));
        } else {
            GetFaceCompareResultReflectMode.requestExec(key, verifySdk.getUserId(), verifySdk.getSign(), image, uploadData,
                    new ReflectUploadCallback(this, key));
        }
    }

    private void end() {
        ended = true;
        stopPreview();
        cancelCountDowns();
        detector.setDestroying(true);
    }

    private void showResult(Bundle args) {
        end();
        if (getActivity() != null) {
            ((FaceVerifyActivity) getActivity()).switchFragment(FaceVerifyActivity.FragmentType.FaceResultFragment, args);
        }
    }

    private void localError(String code, String showMsg, String msg) {
        Bundle args = new Bundle();
        args.putBoolean("faceLocalError", true);
        args.putString("faceCode", code);
        args.putString("faceShowMsg", showMsg);
        args.putString("faceMsg", msg);
        args.putString("isRetry", retry);
        showResult(args);
    }

    /** The camera's metering areas (the face, from the reflection detector), set on the camera when one is open. */
    public void setMeteringRect(List areas) {
        @SuppressWarnings("unchecked") List<Camera.Area> list = (List<Camera.Area>) areas;
        meteringAreas = list;
        if (camera == null || !camera.cameraReady) {
            return;
        }
        try {
            Camera device = BrilaNix.getPreviewParams(camera).camera;
            Camera.Parameters parameters = device.getParameters();
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(list);
                device.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            WLogger.w(logTag(), "metering areas not set: " + e);
        }
    }

    // The page's members its first-commit helpers reach.
    public static String getLogTag() { return logTag(); }
    public static TextView getTitleView(FaceLiveFragment f) { return f.titleView; }
    public static TextView getSubTitleView(FaceLiveFragment f) { return f.subTitleView; }
    public static TextView getTipText(FaceLiveFragment f) { return f.tipText; }
    public static TextView getCustomerTipsText(FaceLiveFragment f) { return f.customerTipsText; }
    public static View getHintView(FaceLiveFragment f) { return f.hintView; }
    public static View getOverlayView(FaceLiveFragment f) { return f.overlayView; }
    public static View getCountDownView(FaceLiveFragment f) { return f.countDownView; }
    public static int getColor(FaceLiveFragment f, int color) { return f.getResources().getColor(color); }
    public static int resColor(FaceLiveFragment f, int color) { return f.getResources().getColor(color); }
    public static DynamicWave getWaveView(FaceLiveFragment f) { return f.previewMask.getDynamicWave(); }
    public static PreviewMask getPreviewMask(FaceLiveFragment f) { return f.previewMask; }
    public static PreviewMask getPreviewLayout(FaceLiveFragment f) { return f.previewMask; }
    public static YTPreviewHandlerThread getPreviewThread(FaceLiveFragment f) { return f.previewThread; }
    public static Handler getPreviewHandler(FaceLiveFragment f) { return f.previewHandler; }
    public static void setPreviewHandler(FaceLiveFragment f, Handler handler) { f.previewHandler = handler; }
    public static CountDownTimer getCountDown(FaceLiveFragment f) { return f.countDown; }
    public static void setCountDown(FaceLiveFragment f, CountDownTimer countDown) { f.countDown = countDown; }
    public static void setCountingDown(FaceLiveFragment f, boolean countingDown) { f.countingDown = countingDown; }
    public static FaceVerifyStatus getVerifyStatus(FaceLiveFragment f) { return f.verifyStatus; }
    public static FaceVerifyStatus getStatusController(FaceLiveFragment f) { return f.verifyStatus; }
    public static LightFaceDetector getBestPhotoHandler(FaceLiveFragment f) { return f.detector; }
    public static void setLightValue(FaceLiveFragment f, String lux) { f.lightValue = lux; }
    public static void setLiveState(FaceLiveFragment f, int state) { f.state = state; }
    public static void handleLiveState(FaceLiveFragment f, int state) { f.onLiveState(state); }
    public static void setLiveFinished(FaceLiveFragment f, boolean finished) { f.liveFinished = finished; }
    public static void setUploadDataReady(FaceLiveFragment f, boolean ready) { f.uploadDataReady = ready; }
    public static void setUploadData(FaceLiveFragment f, String data) { f.uploadData = data; }
    /** Both the mask's end and the detector's data are there. */
    public static boolean isReadyToUpload(FaceLiveFragment f) { return f.liveFinished && f.uploadDataReady; }
    public static String getFaceCode(FaceLiveFragment f) { return f.faceCode; }
    public static void setFaceCode(FaceLiveFragment f, String code) { f.faceCode = code; }
    public static void setFailCode(FaceLiveFragment f, String code) { f.faceCode = code; }
    public static String getFaceMsg(FaceLiveFragment f) { return f.faceMsg; }
    public static void setFaceMsg(FaceLiveFragment f, String msg) { f.faceMsg = msg; }
    public static String getFailReason(FaceLiveFragment f) { return f.faceMsg; }
    public static void setFailReason(FaceLiveFragment f, String reason) { f.faceMsg = reason; }
    public static void setFailDesc(FaceLiveFragment f, String desc) { f.failDesc = desc; }
    public static void setRetry(FaceLiveFragment f, String retry) { f.retry = retry; }
    public static void setSign(FaceLiveFragment f, String sign) { f.sign = sign; }
    public static String getLiveRate(FaceLiveFragment f) { return f.liveRate; }
    public static void setLiveRate(FaceLiveFragment f, String liveRate) { f.liveRate = liveRate; }
    public static String getSimilarity(FaceLiveFragment f) { return f.similarity; }
    public static void setSimilarity(FaceLiveFragment f, String similarity) { f.similarity = similarity; }

    /** The metering feedback's face box (preview pixels) as the camera's metering area. */
    public static void updateMeteringArea(FaceLiveFragment f, Rect rect) {
        Rect area = new Rect(rect.left * 2000 / PREVIEW_WIDTH - 1000, rect.top * 2000 / PREVIEW_HEIGHT - 1000,
                rect.right * 2000 / PREVIEW_WIDTH - 1000, rect.bottom * 2000 / PREVIEW_HEIGHT - 1000);
        List<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(area, 1000));
        ThreadOperate.runOnUiThread(new SetMeteringRectRunnable(f, areas));
    }

    /** The reflection detector is done: its thread stops. */
    public static void releaseReflect(FaceLiveFragment f) {
        ThreadOperate.runOnUiThread(new QuitHandlerRunnable(f));
    }

    /** The liveness detector is done: it takes no more frames. */
    public static void releaseLive(FaceLiveFragment f) {
        f.detector.setDestroying(true);
    }

    /** The compare passed: the result page with the server's signature and scores. */
    public static void finishVerify(FaceLiveFragment f, String requestKey) {
        WLogger.d(logTag(), "verify success " + requestKey);
        showCompareResult(f, true);
    }

    /** The compare failed (the server's answer or the network, by domain): the result page with the code and reasons. */
    public static void setErrorDomain(FaceLiveFragment f, String domain) {
        WLogger.d(logTag(), domain + ": " + f.faceCode + " " + f.faceMsg);
        showCompareResult(f, false);
    }

    /** The result page with the compare's answer (the picture only when it passed). */
    private static void showCompareResult(FaceLiveFragment f, boolean success) {
        Bundle args = new Bundle();
        args.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", success);
        args.putString("faceCode", f.faceCode);
        args.putString("faceMsg", f.faceMsg);
        args.putString("sign", f.sign);
        args.putString("liveRate", f.liveRate);
        args.putString("similiraty", f.similarity);
        args.putString("isRetry", f.retry);
        if (success) {
            args.putString("userImageString", f.picture == null ? null : Base64.encodeToString(f.picture, Base64.NO_WRAP));
        }
        f.showResult(args);
    }

    /** The same end as setErrorDomain (the SDK's callbacks name it both ways). */
    public static void setFailDomain(FaceLiveFragment f, String domain) {
        setErrorDomain(f, domain);
    }

    /** The reflection detector failed on the device: the result page's local error with its description. */
    public static void showNativeError(FaceLiveFragment f, String domain) {
        WLogger.d(logTag(), domain + ": " + f.faceCode + " " + f.faceMsg);
        f.localError(f.faceCode, f.failDesc, f.faceMsg);
    }
}
