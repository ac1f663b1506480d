/*
 * Stand-in for the WeBank face-verify SDK's FaceVerifyActivity (com.webank.facelight.ui), not
 * served: it asks for the camera (a refusal ends the verification) and hosts the verification pages. The action mode's page is the FaceRecordFragment
 * stand-in (com.webank.facelight.ui.fragment), run by the first commit's detector and callbacks.
 * The light-reflection mode's page (the SDK's FaceLiveFragment, here LivenessPage, on the SDK's camera page FaceDetectFragment
 * when the device has a camera) reads the camera stand-in's preview frames, asks for
 * the three actions (blink, open mouth, shake head), each within 15 s, and fails on more than 9
 * frames without a face; it then uploads the best frame to the compare key of the replacement
 * server and shows the first commit's result page (FaceResultFragment) with the server's answer.
 */
package com.webank.facelight.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obronix.common.serviceinfo.ServiceInfoManager;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.mbank.wecamera.WeCamera;
import com.webank.mbank.wecamera.config.feature.CameraFacing;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.brilanix.BrilaNix;
import app.guide.dialog.VerifyDialog;
import app.guide.listeners.FaceVerifyPermissionHandler;
import app.guide.listeners.VerifyPermissionCallback;
import app.permission.PermissionHelper;
import app.face.verify.result.FaceResultFragment;

public class FaceVerifyActivity extends Activity {
    /** The replacement server's key of the compare (upload) request. */
    public static final String COMPARE_KEY = "WBCF_FACE_COMPARE";
    /** Error code of a local liveness failure, and of a network failure of the compare. */
    public static final String LOCAL_LIVENESS_FAILED = "41009", COMPARE_NETWORK = "51100";

    public enum FragmentType { FaceLiveFragment, FaceRecordFragment, FaceResultFragment }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The server may answer the light-reflection type for the order: its page takes over.
        WbCloudFaceVerifySdk.getInstance().setReflectionListener(() -> {
            if (!isDestroyed()) switchFragment(FragmentType.FaceLiveFragment, new Bundle());
        });
        if (savedInstanceState == null) {
            // The camera permission first (the first commit's FaceVerifyPermissionHandler): granted, a() opens the page.
            permissionHelper.request(this, REQUEST_CAMERA, new FaceVerifyPermissionHandler(this), Manifest.permission.CAMERA);
        }
    }

    // The camera permission, asked through the first commit's FaceVerifyPermissionHandler and
    // VerifyPermissionCallback (app.guide.listeners), which call these members by the SDK's names.
    public static final int REQUEST_CAMERA = 1024;
    /** Error code of a verification ended for a permission the user did not give. */
    public static final String PERMISSION_DENIED = "41002";
    private final PermissionHelper permissionHelper = new PermissionHelper();
    private VerifyDialog verifyDialog;
    private boolean permissionFailed;

    /** The camera permission is granted: the mode's liveness page. */
    public void a() {
        switchFragment(WbCloudFaceVerifySdk.getInstance().getCompareMode() == FaceVerifyStatus.Mode.ACT
                ? FragmentType.FaceRecordFragment : FragmentType.FaceLiveFragment, new Bundle());
    }

    /** The system's answer: true (and the verification ends) when the camera was refused. */
    public boolean a(String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                a(this, "用户没有授权相机权限");
                return true;
            }
        }
        return false;
    }

    /** The camera was refused before: the SDK's dialog says why it is needed and asks again or gives up. */
    public boolean a(PermissionHelper.RationaleCallback callback) {
        verifyDialog = new VerifyDialog(this, new VerifyPermissionCallback(this, callback));
        verifyDialog.show();
        return true;
    }

    public static VerifyDialog a(FaceVerifyActivity activity) {
        return activity.verifyDialog;
    }

    /** Ends the verification for a refused permission (once), with the reason. */
    public static void a(FaceVerifyActivity activity, String reason) {
        if (activity.permissionFailed) {
            return;
        }
        activity.permissionFailed = true;
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        sdk.setIsFinishedVerify(true);
        if (sdk.getWbFaceVerifyResultListener() != null) {
            WbFaceError error = new WbFaceError();
            error.setDomain("WBFaceErrorDomainNativeProcess");
            error.setCode(PERMISSION_DENIED);
            error.setDesc("权限异常，未获取权限");
            error.setReason(reason);
            WbFaceVerifyResult result = new WbFaceVerifyResult();
            result.setIsSuccess(false);
            result.setOrderNo(sdk.getOrderNo());
            result.setError(error);
            sdk.getWbFaceVerifyResultListener().onFinish(result);
        }
        activity.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    public void switchFragment(FragmentType type, Bundle bundle) {
        Fragment fragment = type == FragmentType.FaceResultFragment ? new FaceResultFragment()
                : type == FragmentType.FaceRecordFragment ? new com.webank.facelight.ui.fragment.FaceRecordFragment()
                : new com.webank.facelight.ui.fragment.FaceLiveFragment();
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    /** The liveness page, then the upload and compare. */
    public static class LivenessPage extends com.webank.facelight.ui.fragment.FaceDetectFragment {
        public static final String[] ACTIONS = {"请眨眨眼", "请张张嘴", "请缓慢摇头"};
        public static final long STEP_TIMEOUT_MS = 15_000, FRAME_MS = 100;
        public static final int MAX_LOST_FACES = 9;

        public TextView tip;
        public int step;
        public int lostFaces;
        public byte[] bestFrame;
        private Thread preview;
        private CountDownTimer stepTimer;
        private final Handler main = new Handler(Looper.getMainLooper());
        private boolean done;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            tip = new TextView(inflater.getContext());
            tip.setGravity(Gravity.CENTER);
            tip.setText("请正对屏幕");
            return tip;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (openCamera()) {
                return;
            }
            // The camera's preview thread: one frame every FRAME_MS.
            preview = new Thread(() -> {
                while (!Thread.currentThread().isInterrupted()) {
                    final byte[] frame = WeCamera.frame();
                    main.post(() -> onFrame(frame));
                    try {
                        Thread.sleep(FRAME_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "wbcf-preview");
            preview.start();
        }

        @Override
        public void onPause() {
            super.onPause();
            stop();
        }

        /**
         * Opens the front camera through the app's camera facade: each of its preview frames runs the
         * detector on what is in front of the lens. False on a device without a camera, where the
         * lens' own preview thread below gives the frames.
         */
        private boolean openCamera() {
            return openFrontCamera();
        }

        /** The camera's frame (the SDK's camera page gives it): what is in front of the lens, on the main thread. */
        @Override
        protected void onCameraFrame(app.brilanix.preview.PreviewFrame frame) {
            main.post(() -> onFrame(WeCamera.frame()));
        }

        private void stop() {
            closeFrontCamera();
            if (preview != null) {
                preview.interrupt();
                preview = null;
            }
            if (stepTimer != null) {
                stepTimer.cancel();
            }
        }

        /** One preview frame: the detector's callbacks (face found or lost, the current action done). */
        void onFrame(byte[] face) {
            if (done || !isAdded()) {
                return;
            }
            if (face == null) {
                if (++lostFaces > MAX_LOST_FACES) {
                    fail("未检测到人脸", "lost face more than " + MAX_LOST_FACES + " times");
                }
                return;
            }
            bestFrame = face;
            if (stepTimer == null) {
                startStep();
                return;
            }
            // A face in front of the camera performs the action asked.
            step++;
            if (step < ACTIONS.length) {
                startStep();
            } else {
                done = true;
                stop();
                tip.setText("上传中");
                upload();
            }
        }

        private void startStep() {
            if (stepTimer != null) {
                stepTimer.cancel();
            }
            tip.setText(ACTIONS[step]);
            stepTimer = new CountDownTimer(STEP_TIMEOUT_MS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    fail("动作超时", ACTIONS[step] + " timed out");
                }
            }.start();
        }

        private void fail(String showMsg, String msg) {
            done = true;
            stop();
            Bundle args = new Bundle();
            args.putBoolean("faceLocalError", true);
            args.putString("faceCode", LOCAL_LIVENESS_FAILED);
            args.putString("faceShowMsg", showMsg);
            args.putString("faceMsg", msg);
            args.putString("isRetry", "1");
            ((FaceVerifyActivity) getActivity()).switchFragment(FragmentType.FaceResultFragment, args);
        }

        private void upload() {
            final WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
            final String image = Base64.encodeToString(bestFrame, Base64.NO_WRAP);
            final String url = ServiceInfoManager.getInstance().getServiceUrl(COMPARE_KEY);
            new Thread(() -> {
                Bundle args = new Bundle();
                args.putString("isRetry", "1");
                try {
                    String body = "order_no=" + enc(sdk.getOrderNo()) + "&user_id=" + enc(sdk.getUserId())
                            + "&live_actions=" + ACTIONS.length + "&image=" + enc(image);
                    JSONObject reply = new JSONObject(post(url + (url.contains("?") ? "&" : "?") + "sid=" + enc(sdk.getSign()), body));
                    int error = reply.optInt("dm_error", -1);
                    JSONObject data = reply.optJSONObject("data");
                    if (error != 0 || data == null) {
                        args.putString("faceCode", String.valueOf(error));
                        args.putString("faceMsg", reply.optString("error_msg"));
                    } else {
                        boolean success = "0".equals(data.optString("code"));
                        args.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", success);
                        args.putString("faceCode", data.optString("code"));
                        args.putString("faceMsg", data.optString("msg"));
                        args.putString("sign", data.optString("sign"));
                        args.putString("liveRate", data.optString("liveRate"));
                        args.putString("similiraty", data.optString("similarity"));
                        args.putString("userImageString", success ? image : null);
                    }
                } catch (Exception e) {
                    args.putString("faceCode", COMPARE_NETWORK);
                    args.putString("faceMsg", String.valueOf(e));
                }
                main.post(() -> {
                    if (getActivity() != null) {
                        ((FaceVerifyActivity) getActivity()).switchFragment(FragmentType.FaceResultFragment, args);
                    }
                });
            }, "wbcf-compare").start();
        }

        private static String enc(String value) throws java.io.UnsupportedEncodingException {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        }

        private static String post(String url, String body) throws java.io.IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        }
    }
}
