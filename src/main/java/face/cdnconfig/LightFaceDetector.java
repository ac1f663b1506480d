/*
 * Runs face checks on camera preview frames for a light-change (REFLECTION) mode and an action
 * (ACT) mode, and moves a shared FaceVerifyStatus through its stages. onPreviewFrame wraps each
 * frame in a FrameDetectTask. Static helpers such as detectFrameFor and handleFaceStatusFor give
 * package classes access to the private detectFrame and handleFaceStatus. detectFrame gets a
 * FaceStatus from liveCheck and counts closed-eye frames. handleFaceStatus turns that result into
 * tips, stage changes or a liveness pass, and showTip's red/blue counters keep tips and stage
 * changes from flickering between frames. setVerifyStatus must be called before the first frame
 * because every frame path reads verifyStatus, while sdk holds cross-frame flags such as the reset
 * flag, control count and best-photo path.
 */
package face.cdnconfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import com.tencent.youtuface.YoutuFaceReflect;
import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.facelight.R;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.listerners.WbCloudFaceNoFaceListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.wbanalytics.WBAnalyticsService;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import app.face.verify.result.FaceOverlayView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 变光 + 动作 人脸检测逻辑
 */
public class LightFaceDetector {
    public Context context;
    public WbCloudFaceNoFaceListener listener;
    public YoutuLiveCheck liveCheck = null;
    public FaceOverlayView faceLiveView;
    public FaceVerifyStatus verifyStatus;
    /**
     * Holds the last frame passed to detectFrame, which also feeds it to the closed-eye pose
     * check.
     */
    public byte[] frameData = null;
    public FaceVerifyStatus.Mode compareMode;
    /**
     * The latest detection result is kept on the instance and returned from this field, not from a
     * local.
     */
    public YoutuLiveCheck.FaceStatus faceStatus = null;
    public boolean destroying;
    /**
     * Set by setPreviewWidth; toScreenRect doubles face coordinates when this exceeds 640, and
     * with the default 0 it scales by 1.
     */
    public int previewWidth;
    /**
     * The overlay's face box, captured on each preparation-stage frame; FACELIVE and ACTIVEDETECT
     * compare against it, so a preparation stage must run first to set it.
     */
    public RectF faceBgRect;
    public float faceBgArea;

    /**
     * Re-entry guard for detectFrame; volatile so its value is seen across threads.
     */
    public volatile boolean detecting;
    /**
     * The area bounds are compared against face area divided by box area, not against a share of
     * the whole screen.
     */
    public float lightAreaMin; //面积最小值
    public float lightAreaMax;//面积最大值
    public float lightYawMin;//yaw最小值
    public float lightYawMax;//yaw最大值
    public float lightPitchMin;//pitch最小值
    public float lightPitchMax;//pitch最大值
    public float lightRollMin;//roll最小值
    public float lightRollMax;//roll最大值
    /**
     * The fraction of each landmark group allowed to be hidden, multiplied by the group size (17
     * per eye, 13 for the nose, 22 for the mouth) and truncated to an int count.
     */
    public float lightPointsPercent;
    /**
     * A landmark counts as hidden when its pointsVis value is below this.
     */
    public float lightPointsVis;
    public WbCloudFaceVerifySdk sdk;
    /**
     * Makes StartLiveCheck run once per attempt on the last action; resetDetection clears it.
     */
    public boolean bestPhotoRequested;
    /**
     * Once true, handleFaceStatus ignores frames; passLiveness sets it and the static
     * setLivenessPassed can change it.
     */
    public boolean livenessPassed;
    /**
     * Key 0 maps to the sound id from initSound; it stays empty unless the mode is ACT with voice
     * on.
     */
    public HashMap<Integer, Integer> soundIds;
    public SoundPool soundPool;
    /**
     * Counts good frames since the last tip; showTip zeroes it, and in the red state the fourth
     * good frame in a row ends that state.
     */
    public int blueCount;
    /**
     * Set by every tip; while true, a good face must last several frames before the stage moves
     * on, and a new tip must repeat before it replaces the shown one.
     */
    public boolean redToBlue;
    /**
     * Resource id of the tip last recorded by showTip, 0 before the first tip; checkTimeout
     * reports its text.
     */
    public int lastRedStatus = 0;
    /**
     * Counts repeats of the pending tip in the red state; once it is above 2 the next tip is
     * posted.
     */
    public int sameCount;
    /**
     * 1 raises closeEyeCount, 0 resets it, and any other value resets it and is logged.
     */
    public int poseResult;
    /**
     * Counts frames in a row with pose result 1; a value above 2 brings up the closed-eyes tip.
     */
    public int closeEyeCount;

    public LightFaceDetector(Context context, WbCloudFaceNoFaceListener listener) {
        // The compare mode is read once here; later stage choices use this cached value, while the
        // analytics code re-reads sdk.getCompareMode().
        this.sdk = WbCloudFaceVerifySdk.getInstance();
        soundIds = new HashMap<>();
        this.context = context;
        this.listener = listener;
        this.compareMode = sdk.getCompareMode();
        // The field initializer runs before the constructor body, so liveCheck is always null here
        // and a new instance is always made.
        if (liveCheck == null) {
            liveCheck = new YoutuLiveCheck();
            // Only ACT mode sets the blink safety level here.
            if (this.compareMode.equals(FaceVerifyStatus.Mode.ACT)) {
                int blinkSafetyLevel = sdk.getBlinkSafetyLevel();
                liveCheck.setSafetyLevel(blinkSafetyLevel);
                WLogger.d(TAG, "blink safelevel=" + liveCheck.getSafetyLevel());
            }
        }
        // The sound is loaded only for ACT mode with voice on; passLiveness plays it whenever
        // voice is on.
        if (this.compareMode.equals(FaceVerifyStatus.Mode.ACT) && sdk.isPlayVoice()) {
            initSound();
        }
        // Thresholds arrive from sdk as strings; a non-numeric one makes Float.parseFloat throw
        // and construction fails.
        loadThresholds();
    }

    // 供同包的检测任务类访问
    public static YoutuLiveCheck.FaceStatus detectFrameFor(LightFaceDetector detector, byte[] data, int width,
                                                           int height) {
        // These static helpers forward to private members or fields of the given instance, so
        // package classes can reach them.
        return detector.detectFrame(data, width, height);
    }

    public static WbCloudFaceVerifySdk getSdk(LightFaceDetector detector) {
        return detector.sdk;
    }

    public static void handleFaceStatusFor(LightFaceDetector detector, YoutuLiveCheck.FaceStatus status) {
        detector.handleFaceStatus(status);
    }

    public static boolean setLivenessPassed(LightFaceDetector detector, boolean passed) {
        detector.livenessPassed = passed;
        // Returns the value it stored.
        return passed;
    }

    public static Context getContext(LightFaceDetector detector) {
        return detector.context;
    }

    public static FaceVerifyStatus getVerifyStatus(LightFaceDetector detector) {
        return detector.verifyStatus;
    }

    /**
     * 对摄像头预览帧异步进行人脸检测
     *
     * @param mData  预览帧数据
     * @param width  预览宽度
     * @param height 预览高度
     */
    public void onPreviewFrame(byte[] mData, int width, int height) {
        // Frames are dropped while destroying and in the PREVIEW, UPLOAD, ERROR, OUTOFTIME and
        // FINISHED stages; detectFrame and handleFaceStatus check the same stages again.
        if (destroying || verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.PREVIEW) ||
                verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.UPLOAD) ||
                verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.ERROR) ||
                verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.OUTOFTIME) ||
                verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.FINISHED)) {
            return;
        }

        // Each frame gets a new task holding this detector and the frame; EditDialog.run receives
        // it together with a FrameDetectErrorCallback.
        FrameDetectTask detectTask = new FrameDetectTask(this, mData, width, height);
        EditDialog.run(detectTask, new FrameDetectErrorCallback(this));
    }

    public void startLiveCheck() {
        WLogger.d(TAG, "do detect init");
        // Detection is initialised before StartLiveCheck begins best-photo collection.
        liveCheck.DoDetectionInit();
        WLogger.d(TAG, "开始拿最佳照片");
        liveCheck.StartLiveCheck();
    }

    public void endLiveCheck(boolean noSave) {
        WLogger.d(TAG, "结束拿最佳照片：" + noSave);
        // EndLiveCheck comes before GetResultLiveCheckImage; the image is fetched even when the
        // flag is false, and it is saved only when the flag is true.
        liveCheck.EndLiveCheck();
        Bitmap bestImage = liveCheck.GetResultLiveCheckImage();
        if (noSave) {
            WLogger.d(TAG, "prepare GetResultLiveCheckImage success!");
            saveBestPhoto(bestImage);
        }
    }

    /**
     * Applies one detection result to the current stage. A null status means no face: it may raise
     * the control count, reset active detection or report face loss. A non-null status runs the
     * box, size, pose, occlusion and closed-eye checks in the preparation stages, a box check in
     * FACELIVE, or an action check in ACTIVEDETECT. A failed check shows a tip and returns.
     */
    private void handleFaceStatus(final YoutuLiveCheck.FaceStatus mfaceStatus) {
        FaceVerifyStatus.Status step = verifyStatus.getCurrentStep();
        // checkTimeout is last in this chain, so its timeout report runs only when none of the
        // earlier stop conditions hold.
        if (destroying || step.equals(FaceVerifyStatus.Status.PREVIEW) ||
                step.equals(FaceVerifyStatus.Status.UPLOAD) || step.equals(FaceVerifyStatus.Status.ERROR)
                || step.equals(FaceVerifyStatus.Status.OUTOFTIME) ||
                step.equals(FaceVerifyStatus.Status.FINISHED) || livenessPassed || checkTimeout()) {
            return;
        }

        if (mfaceStatus == null) {
            WLogger.i(TAG, "faceStatus null");
            // The control count rises only when a seen face turns into no face, so a run of empty
            // frames counts once; the tenth such loss (count above 9) sets ERROR.
            if (sdk.isEverFace()) {
                sdk.setIsEverFace(false);
                sdk.addControlCount();
                WLogger.d(TAG, "noface after control count=" + sdk.getControlCount());
                if (sdk.getControlCount() > 9) {//超过次数则自动退出
                    WLogger.e(TAG, "风险控制超过次数，错误退出！");
                    // 记录用户提示语超过次数
                    if (sdk.getCompareMode().equals(FaceVerifyStatus.Mode.REFLECTION)) {
                        WBAnalyticsService.trackCustomKVEvent(context, "light_returnresult", "风险控制超过次数", null);
                    } else if (sdk.getCompareMode().equals(FaceVerifyStatus.Mode.ACT)) {
                        WBAnalyticsService.trackCustomKVEvent(context, "active_returnresult", "风险控制超过次数", null);
                    }
                    verifyStatus.setCurrentStep(FaceVerifyStatus.Status.ERROR);
                }
            }
            // In ACTIVEDETECT a lost face resets the attempt once; while sdk's reset flag is set,
            // more empty frames do nothing.
            if (step.equals(FaceVerifyStatus.Status.ACTIVEDETECT)) {
                WLogger.e(TAG, "active detect red!");
                if (sdk.isReset()) {
                    WLogger.d(TAG, "already in reset");
                } else {
                    resetDetection();//重置
                }
                return;
            }

            if (step.equals(FaceVerifyStatus.Status.FACELIVE)) {
                WLogger.e(TAG, "人脸去哪儿了？");
                listener.onDetectNoFaceInFaceLive();
                return;
            }
            // Other stages show the no-face tip; showTip also sends LIVEPREPARE and ACTPREPARE
            // back to FINDFACE.
            showTip(R.string.wbcf_light_no_face);
            return;
        }
        WLogger.d(TAG, "is Ever Face!");
        // Marks a face as seen, so the next empty frame counts toward the control count.
        sdk.setIsEverFace(true);//曾经检测到过人脸

        if (step.equals(FaceVerifyStatus.Status.FINDFACE) || step.equals(FaceVerifyStatus.Status.ACTPREPARE)
                || step.equals(FaceVerifyStatus.Status.LIVEPREPARE)) {//变光检测逻辑
            if (FaceVerifyConfig.getInstance().displayInfoInUI() && faceLiveView != null) {
                faceLiveView.setTipText("角度p|y|r=" + String.valueOf(mfaceStatus.pitch)
                        + "|" + String.valueOf(mfaceStatus.yaw) + "|" + String.valueOf(mfaceStatus.roll));
            }
            // The library's face box is scaled to screen space, then mapped to overlay coordinates
            // and compared with the overlay's own face box.
            Rect rect = toScreenRect(mfaceStatus);
            WLogger.d(TAG, "YTRect=" + rect.toString());
            if (null == faceLiveView) {
                WLogger.e(TAG, "mFaceLiveView null");
                return;
            }
            RectF mappedRect = faceLiveView.mapToFaceRect(rect);
            faceLiveView.setFaceRectF(mappedRect);
            faceBgRect = faceLiveView.getFaceRect();
            faceBgArea = faceBgRect.width() * faceBgRect.height();
            float faceArea = mappedRect.width() * mappedRect.height();//根据检测的人脸框换算出人脸占屏的面积大小
            WLogger.d(TAG, "faceArea=" + faceArea);
            if (faceBgRect.contains(mappedRect)) {// 判断人脸框是否包裹可以检测的人脸框内
                WLogger.d(TAG, "faceArea=" + faceArea + "; faceBgArea=" + faceBgArea);
                // Example: a 300×300 face in a 400×500 box gives 90000/200000 = 0.45, which passes
                // the two size checks when lightAreaMin ≤ 0.45 ≤ lightAreaMax.
                float percent = faceArea / faceBgArea;
                WLogger.d(TAG, "人脸占人脸框的percent=" + percent);
                if (FaceVerifyConfig.getInstance().displayInfoInUI() && faceLiveView != null) {
                    faceLiveView.setHintText("人脸占人脸框的percent=" + percent);
                }
                // A ratio below the minimum shows the near tip, and one above the maximum shows
                // the faraway tip.
                if (percent < lightAreaMin) {
                    WLogger.e(TAG, "人脸太小！");
                    showTip(R.string.wbcf_light_near);
                    return;
                }
                if (percent > lightAreaMax) {
                    WLogger.e(TAG, "人脸太大！");
                    showTip(R.string.wbcf_light_faraway);
                    return;
                }
                WLogger.i(TAG, "人脸大小合适！");

                // The face top must be at least one eighth of the box height below the box top.
                // With box top 100 and height 400 the limit is 150, so a face top of 140 gets the
                // out-of-box tip.
                if (mappedRect.top < faceBgRect.top + faceBgRect.height() / 8) {
                    WLogger.e(TAG, "人脸下移一点！");
                    showTip(R.string.wbcf_out_box);
                    return;
                }

                // Yaw and roll must each lie within their inclusive range; pitch is split so that
                // too low and too high get different tips.
                if (mfaceStatus.yaw < lightYawMin || mfaceStatus.yaw > lightYawMax) {
                    WLogger.w(TAG, "侧脸了 yaw=" + mfaceStatus.yaw);
                    showTip(R.string.wbcf_no_head_side);
                    return;
                }

                if (mfaceStatus.pitch < lightPitchMin) {
                    WLogger.w(TAG, "仰头了 pitch=" + mfaceStatus.pitch);
                    showTip(R.string.wbcf_no_head_up);
                    return;
                }

                if (mfaceStatus.pitch > lightPitchMax) {
                    WLogger.w(TAG, "低头了 pitch=" + mfaceStatus.pitch);
                    showTip(R.string.wbcf_no_head_down);
                    return;
                }

                if (mfaceStatus.roll < lightRollMin || mfaceStatus.roll > lightRollMax) {
                    WLogger.w(TAG, "歪头了 roll=" + mfaceStatus.roll);
                    showTip(R.string.wbcf_no_head_side);
                    return;
                }

                WLogger.i(TAG, "人脸端正！");
                // Each landmark group fails when more than (int)(lightPointsPercent × group size)
                // of its points are hidden. The left eye uses points 0–7, 16–23 and 88, 17 in all;
                // with lightPointsPercent 0.3 the limit is (int)5.1 = 5, so six hidden points
                // fail. pointsVis must hold at least 90 entries.
                int count = 0;

                //针对左右眼部进行遮挡检测
                int threshold = (int) (this.lightPointsPercent * 17);
                WLogger.d(TAG, "左眼部配准点阈值=" + threshold);
                for (int i = 0; i < 8; i++) {
                    if (mfaceStatus.pointsVis[i] < this.lightPointsVis) {
                        count += 1;
                    }
                }
                for (int i = 16; i < 24; i++) {
                    if (mfaceStatus.pointsVis[i] < this.lightPointsVis) {
                        count += 1;
                    }
                }
                if (mfaceStatus.pointsVis[88] < this.lightPointsVis) {
                    count += 1;
                }

                boolean leftEye = false;
                if (count > threshold) {
                    WLogger.d(TAG, "左眼部被挡住，count=" + count);
                    leftEye = true;
                }

                // The right eye mirrors this with points 8–15, 24–31 and 89, again 17 points.
                int count2 = 0;
                threshold = (int) (this.lightPointsPercent * 17);
                WLogger.d(TAG, "右眼部配准点阈值=" + threshold);
                for (int i = 8; i < 16; i++) {
                    if (mfaceStatus.pointsVis[i] < this.lightPointsVis) {
                        count2 += 1;
                    }
                }
                for (int i = 24; i < 32; i++) {
                    if (mfaceStatus.pointsVis[i] < this.lightPointsVis) {
                        count2 += 1;
                    }
                }
                if (mfaceStatus.pointsVis[89] < this.lightPointsVis) {
                    count2 += 1;
                }
                boolean rightEye = false;
                if (count2 > threshold) {
                    WLogger.d(TAG, "右眼部被挡住，count=" + count2);
                    rightEye = true;
                }

                if (leftEye || rightEye) {
                    showTip(R.string.wbcf_no_eyes);
                    return;
                }

                //鼻子
                int count3 = 0;
                // The nose group is points 32–44, 13 points.
                threshold = (int) (this.lightPointsPercent * 13);
                WLogger.d(TAG, "鼻子配准点阈值=" + threshold);
                for (int i = 32; i < 45; i++) {
                    if (mfaceStatus.pointsVis[i] < this.lightPointsVis) {
                        count3 += 1;
                    }
                }
                boolean nose = false;
                if (count3 > threshold) {
                    WLogger.d(TAG, "鼻子被挡住，count=" + count3);
                    nose = true;
                }

                if (nose) {
                    showTip(R.string.wbcf_no_nose);
                    return;
                }

                //嘴巴
                int count4 = 0;
                // The mouth group is points 45–66, 22 points.
                threshold = (int) (this.lightPointsPercent * 22);
                WLogger.d(TAG, "嘴巴配准点阈值=" + threshold);
                for (int i = 45; i < 67; i++) {
                    if (mfaceStatus.pointsVis[i] < this.lightPointsVis) {
                        count4 += 1;
                    }
                }
                boolean mouth = false;
                if (count4 > threshold) {
                    WLogger.d(TAG, "嘴巴被挡住，count=" + count4);
                    mouth = true;
                }
                if (mouth) {
                    showTip(R.string.wbcf_no_mouth);
                    return;
                }

                // closeEyeCount is kept by detectFrame, so three closed-eye frames in a row show
                // this tip.
                if (sdk.isEnableCloseEyes() && closeEyeCount > 2) {
                    WLogger.e(TAG, "需要提示闭眼了");
                    showTip(R.string.wbcf_no_close_eyes);
                    return;
                }

                WLogger.i(TAG, String.valueOf(mfaceStatus.illumination_score) + " 角度p|y|r="
                        + String.valueOf(mfaceStatus.pitch) + "|" + String.valueOf(mfaceStatus.yaw)
                        + "|" + String.valueOf(mfaceStatus.roll) + " 模糊度="
                        + String.valueOf(mfaceStatus.blur_score));
                // After any tip the stage moves on only with the fourth good frame in a row.
                // blueCount goes 0→1→2→3 on the first three frames, exceeds 2 on the fourth, and
                // any tip in between resets it through showTip.
                if (redToBlue) {
                    WLogger.d(TAG, "红想变蓝，blueCount=" + blueCount);
                    if (blueCount > 2) {
                        WLogger.d(TAG, "红变蓝成功！");
                        redToBlue = false;
                        // Only FINDFACE moves on, to LIVEPREPARE for REFLECTION or ACTPREPARE for
                        // ACT; in the preparation stages a good run just clears the red state.
                        if (step.equals(FaceVerifyStatus.Status.FINDFACE)) {
                            refreshUi();
                            if (this.compareMode.equals(FaceVerifyStatus.Mode.REFLECTION)) {
                                verifyStatus.setCurrentStep(FaceVerifyStatus.Status.LIVEPREPARE);
                            } else if (this.compareMode.equals(FaceVerifyStatus.Mode.ACT)) {
                                WLogger.i("youtu", "=================END FindFace======================");
                                verifyStatus.setCurrentStep(FaceVerifyStatus.Status.ACTPREPARE);
                            }
                        }
                    }
                    blueCount++;
                } else {
                    // With no red state, a good FINDFACE frame moves the stage on at once.
                    if (step.equals(FaceVerifyStatus.Status.FINDFACE)) {
                        refreshUi();
                        if (this.compareMode.equals(FaceVerifyStatus.Mode.REFLECTION)) {
                            verifyStatus.setCurrentStep(FaceVerifyStatus.Status.LIVEPREPARE);
                        } else if (this.compareMode.equals(FaceVerifyStatus.Mode.ACT)) {
                            WLogger.i("youtu", "=================END FindFace======================");
                            verifyStatus.setCurrentStep(FaceVerifyStatus.Status.ACTPREPARE);
                        }
                    }
                }

            } else {// 框不包含人脸
                // A face box that is not inside the overlay box is either too large to fit or out
                // of place.
                if (faceArea >= faceBgArea) {// 人脸面积不小于框的面积
                    WLogger.e(TAG, "人脸大于框框！");
                    showTip(R.string.wbcf_light_faraway);
                    return;
                }
                WLogger.d(TAG, "框框不包含人脸。");
                showTip(R.string.wbcf_out_box);
            }
            return;
        }

        // FACELIVE only checks that the face stays inside the box captured earlier, and reports to
        // the listener when it leaves.
        if (step.equals(FaceVerifyStatus.Status.FACELIVE)) {
            WLogger.e(TAG, "人脸在屏幕内！");
            Rect rect = toScreenRect(mfaceStatus);
            WLogger.d(TAG, "YTRect=" + rect.toString());
            if (null == faceLiveView) {
                WLogger.e(TAG, "mFaceLiveView null");
                return;
            }
            RectF mappedRect = faceLiveView.mapToFaceRect(rect);
            if (!faceBgRect.contains(mappedRect)) {
                WLogger.e(TAG, "变光过程中人脸偏移出框");
                listener.onDetectNoFaceInFaceLive();
            }

            return;
        }

        if (step.equals(FaceVerifyStatus.Status.ACTIVEDETECT)) {//主动活体检测
            WLogger.e(TAG, "人脸在屏幕内！");
            Rect rect = toScreenRect(mfaceStatus);
            WLogger.d(TAG, "YTRect=" + rect.toString());
            if (null == faceLiveView) {
                WLogger.e(TAG, "mFaceLiveView null");
                return;
            }
            RectF mappedRect = faceLiveView.mapToFaceRect(rect);
            WLogger.d(TAG, "YTScreenRect=" + rect.toString());
            WLogger.d(TAG, "mFaceBgRect=" + faceBgRect.toString());
            // Leaving the box during an action causes one reset, then no more while sdk's reset
            // flag stays set.
            if (!faceBgRect.contains(mappedRect)) {
                WLogger.e(TAG, "活体检测过程中人脸偏移出框或者遮挡");

                if (sdk.isReset()) {
                    WLogger.d("livili", "already in reset");
                } else {
                    resetDetection();//重置
                }
            } else {
                // Best-photo collection starts on the first in-box frame of the last action.
                if (verifyStatus.isLastAction() && !bestPhotoRequested) {
                    WLogger.d(TAG, "开始拿最佳照片");
                    liveCheck.StartLiveCheck();
                    bestPhotoRequested = true;
                }
                WLogger.i(TAG, String.valueOf(mfaceStatus.illumination_score) + " 角度p|y|r="
                        + String.valueOf(mfaceStatus.pitch) + "|" + String.valueOf(mfaceStatus.yaw)
                        + "|" + String.valueOf(mfaceStatus.roll));
                refreshUi();
                // Each action passes only when the library's matching liveness flag equals 1; a
                // failing frame just waits for the next one.
                FaceVerifyStatus.LiveAction liveAction = verifyStatus.getCurrentAction();
                if (liveAction.equals(FaceVerifyStatus.LiveAction.BLINKING)) {
                    long nowTime = System.currentTimeMillis();
                    WLogger.d(TAG, "blink nowTime=" + nowTime);
                    // An action is only judged more than 300 ms after the step time in
                    // verifyStatus.getStepStartTime(). This ignores results from the first frames after the
                    // prompt.
                    if (nowTime - verifyStatus.getStepStartTime() > 300) {
                        if (mfaceStatus.liveness_eye == 1) {
                            WLogger.i(TAG, "liveness_eye wbcf_blinking pass");
                            passLiveness(); //活体通过
                        } else {
                            WLogger.i(TAG, "liveness_eye wbcf_blinking fail");
                        }
                    }

                } else if (liveAction.equals(FaceVerifyStatus.LiveAction.OPENMOUTH)) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - verifyStatus.getStepStartTime() > 300) {
                        if (mfaceStatus.liveness_mouth == 1) {
                            WLogger.i(TAG, "liveness_mouth open pass");
                            passLiveness(); //活体通过
                        } else {
                            WLogger.i(TAG, "liveness_mouth open fail");
                        }
                        //do open mouth liveness
                    }
                } else if (liveAction.equals(FaceVerifyStatus.LiveAction.SHAKEHEAD)) {
                    //do shake head liveness
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - verifyStatus.getStepStartTime() > 300) {
                        if (mfaceStatus.liveness_head == 1) {
                            WLogger.i(TAG, "liveness_head shaking pass");
                            passLiveness(); //活体通过
                        } else {
                            WLogger.i(TAG, "liveness_head shaking fail");
                        }
                    }
                }
            }
        }

    }

    /**
     * Scales the library box by s = 2 when previewWidth exceeds 640, else by 1: left is x·s + 20,
     * top y·s − 20, right x·s − 20 + w·s, bottom top + h·s. Example with s = 2 and x = 100, y =
     * 50, w = h = 200: left 220, top 80, right 580, bottom 480, a width of 360 and a height of
     * 400.
     */
    private Rect toScreenRect(YoutuLiveCheck.FaceStatus mFaceStatus) {

        int swapFlag = previewWidth > 640 ? 2 : 1;
        int coeffW = swapFlag;
        int coeffH = swapFlag;
        int xx = mFaceStatus.x * coeffW + 20;
        int yy = mFaceStatus.y * coeffH - 20;
        int ww = mFaceStatus.w * coeffW;
        int hh = mFaceStatus.h * coeffH;

        return new Rect(xx, yy, mFaceStatus.x * coeffW - 20 + ww, yy + hh);
    }

    public void setPreviewWidth(int width) {
        this.previewWidth = width;
    }


    /**
     * Writes the bitmap as a JPEG at quality 99 into a fixed subfolder of the app's files
     * directory, named with the current time in milliseconds, then records the full path in sdk. A
     * null image, or a stream that cannot be opened, returns without setting the path.
     */
    public void saveBestPhoto(Bitmap image) {
        WLogger.d(TAG, "save best photo");
        if (image == null) {
            WLogger.e(TAG, "Image is null!");
            return;
        }

        File desDir = new File(context.getFilesDir().getPath() + File.separator + "WebankImage");
        if (!desDir.exists()) {
            // A failed mkdirs is only logged; opening the stream then fails and the method
            // returns.
            if (!desDir.mkdirs()) {
                WLogger.i(TAG, "failed to createAdapter media dir!");
            }
        }
        String name = "BEST_IMG_" + System.currentTimeMillis() + ".jpg";
        File picFile = new File(desDir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos == null) {
            return;
        }
        // Flush and close sit in separate try blocks, so a flush error does not skip the close.
        image.compress(Bitmap.CompressFormat.JPEG, 99, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        WLogger.d(TAG, "saved best photo：" + name);
        // passLiveness checks this path to decide whether a best photo still has to be saved.
        sdk.setPicPath(desDir.getPath() + File.separator + name);
    }

    public void setVerifyStatus(FaceVerifyStatus FaceVerifyStatus) {
        this.verifyStatus = FaceVerifyStatus;
    }

    public void setDestroying(boolean destroying) {
        this.destroying = destroying;
    }

    public void setFaceLiveView(FaceOverlayView faceOverlayView) {
        this.faceLiveView = faceOverlayView;
    }

    /**
     * 变光阶段人脸偏移之后的提示 分几种 画框 侧脸  人脸遮挡 大小（人脸占屏幕比例过小/过大）
     *
     * @param showTxtId 提示语资源id
     */
    private void showTip(int showTxtId) {
        if (destroying) {
            WLogger.d(TAG, "isDestroying");
            return;
        }
        // Any tip zeroes the good-frame run, so the red-to-blue count starts again.
        blueCount = 0;
        /*当前过程中存在蓝变红操作，直接判断
         * 蓝变红第一次 直接显示提示语
         *蓝变红第二至第三次，判断
            * 红变红，表明之前提示语还有效，直接覆盖
            * 红变黄，直接覆盖
         */
        if (!redToBlue || lastRedStatus == 0) { //  蓝变红或者非蓝变红第一次,  无需判断
            //记录日志
            WLogger.d(TAG, "直接切换 蓝变红或者第一次变红 lastRedStatus=" + lastRedStatus + ";new="
                    + showTxtId);
            // Outside the red state, or before any tip, the new tip is posted at once.
            sameCount = 0;
            lastRedStatus = showTxtId;
            ThreadOperate.runOnUiThread(new TipShowTask(this, showTxtId));
        } else {
            //根据状态判断是否需要修改提示语
            if (sameCount > 2) {
                //替换状态
                WLogger.d(TAG, "已切换成提示语=" + context.getResources().getText(showTxtId));
                // The current id is posted here even when it differs from lastRedStatus, and the
                // count starts again.
                ThreadOperate.runOnUiThread(new ThreeButtonDialog(this, showTxtId));
                sameCount = 0;
                lastRedStatus = showTxtId;
            } else {
                WLogger.d(TAG, "红色想要切换提示语，上一次=" + lastRedStatus + ";new="
                        + showTxtId);
                // In the red state a different tip is not shown at once. The first differing call
                // records it, three more identical calls raise sameCount to 3, and the fifth call
                // posts it: with A shown and then B five times, B appears on the fifth.
                if (lastRedStatus == showTxtId) {
                    sameCount++;
                    WLogger.d(TAG, "sameCount+1, now samCount=" + sameCount);
                } else {
                    WLogger.d(TAG, "不足三次，切换提示语失败");
                    sameCount = 0;
                    lastRedStatus = showTxtId;
                }

            }
        }
        // Every tip enters the red state, so later good frames wait on blueCount and later
        // different tips wait on sameCount.
        redToBlue = true;

        //若在人脸检测阶段检测不到人脸，直接去FIND
        if (verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.LIVEPREPARE)
                || verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.ACTPREPARE)) {
            // A tip during LIVEPREPARE or ACTPREPARE sends the flow back to FINDFACE, where the
            // face must pass every check again.
            WLogger.e(TAG, "准备时无脸！重新开始！");
            verifyStatus.setCurrentStep(FaceVerifyStatus.Status.FINDFACE);
        }
    }

    /**
     * Parsed once, from the constructor only, so later changes in sdk are not seen by this
     * instance.
     */
    private void loadThresholds() {
        this.lightAreaMin = Float.parseFloat(sdk.getLightFaceAreaMin());
        this.lightAreaMax = Float.parseFloat(sdk.getLightFaceAreaMax());
        this.lightYawMin = Float.parseFloat(sdk.getLightFaceYawMin());
        this.lightYawMax = Float.parseFloat(sdk.getLightFaceYawMax());
        this.lightPitchMin = Float.parseFloat(sdk.getLightFacePitchMin());
        this.lightPitchMax = Float.parseFloat(sdk.getLightFacePitchMax());
        this.lightRollMin = Float.parseFloat(sdk.getLightFaceRollMin());
        this.lightRollMax = Float.parseFloat(sdk.getLightFaceRollMax());
        this.lightPointsPercent = Float.parseFloat(sdk.getLightPointsPercent());
        this.lightPointsVis = Float.parseFloat(sdk.getLightPointsVis());
        WLogger.d(TAG, "lightFaceAreaMin=" + lightAreaMin + "; lightFaceAreaMax="
                + lightAreaMax + "; lightFaceYawMin=" + lightYawMin + "; lightFaceYawMax=" +
                lightYawMax + "; lightFacePitchMin=" + lightPitchMin +
                "; lightFacePitchMax=" + lightPitchMax + "; lightFaceRollMin="
                + lightRollMin + "; lightFaceRollMax=" + lightRollMax +
                "; lightPointsPercent=" + lightPointsPercent + "; lightPointsVis=" + lightPointsVis);
    }

    /**
     * UI refresh is given to MessageDialog through ThreadOperate.runOnUiThread; nothing is posted
     * once destroying is set.
     */
    private void refreshUi() {
        if (destroying) {
            WLogger.d(TAG, "isDestroying");
            return;
        }

        ThreadOperate.runOnUiThread(new MessageDialog(this));
    }

    /**
     * Reports a timeout when the current step has lasted more than 15 s since verifyStatus.getStepStartTime().
     * FACELIVE never times out. The return value stops handleFaceStatus, and the UI handling is
     * posted separately.
     */
    private boolean checkTimeout() {
        if (verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.FACELIVE)) {//处于该用户体验点检测模式不检测超时
            return false;
        }
        // The comparison is strict: a step started 15001 ms ago times out, but one started exactly
        // 15000 ms ago does not.
        if (System.currentTimeMillis() - verifyStatus.getStepStartTime() > 15 * 1000) {
            FaceVerifyStatus.Status us = verifyStatus.getCurrentStep();
            WLogger.e(TAG, "the current step:" + us + " out of time, curThread="
                    + Thread.currentThread().getName());
            WLogger.d(TAG, "prepare report out of time");
            // While acting, analytics name the current action; otherwise they name the text of the
            // last tip under an event chosen by compare mode.
            if (verifyStatus.isActing()) {
                WBAnalyticsService.trackCustomKVEvent(context, "active_facepage_exit_timeout", us + "," +
                        verifyStatus.getCurrentAction(), null);
            } else {
                String getString = context.getResources().getString(lastRedStatus);
                // 记录用户提示语
                if (sdk.getCompareMode().equals(FaceVerifyStatus.Mode.REFLECTION)) {
                    WBAnalyticsService.trackCustomKVEvent(context, "light_facepage_exit_timeout", us + "," +
                            getString, null);
                } else if (sdk.getCompareMode().equals(FaceVerifyStatus.Mode.ACT)) {
                    WBAnalyticsService.trackCustomKVEvent(context, "active_facepage_exit_timeout", us + "," +
                            getString, null);
                }
            }
            ThreadOperate.runOnUiThread(new FaceTimeoutTask(this));
            return true;
        }
        return false;
    }

    /**
     * A pool of one stream on the system audio stream; the loaded sound id is stored under key 0,
     * which passLiveness plays.
     */
    private void initSound() {
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        int music = R.raw.wbcf_good;
        soundIds.put(0, soundPool.load(context, music, 1));
    }

    /**
     * Sets sdk's reset flag first so handleFaceStatus skips more resets, ends best-photo
     * collection, and lets StartLiveCheck run again on the last action. Only in ACTIVEDETECT is
     * the listener told.
     */
    private void resetDetection() {
        WLogger.d(TAG, "reset");
        sdk.setReset(true);//标记正在重置
        liveCheck.EndLiveCheck(); //重置youtu中得最佳照片
        bestPhotoRequested = false;
        if (verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.ACTIVEDETECT)) {
            listener.onDetectNoFaceInFaceLive();
        }
    }

    /**
     * Marks the action passed, which stops handleFaceStatus from handling frames, and plays the
     * sound when voice is on. On the last action it ends collection and saves the best image
     * unless a path is already recorded; a null image reaches saveBestPhoto, which returns without
     * saving.
     */
    private void passLiveness() {
        livenessPassed = true;
        if (sdk.isPlayVoice()) {
            soundPool.play(soundIds.get(0), 1, 1, 1, 0, 1);
        }
        if (verifyStatus.isLastAction()) {
            liveCheck.EndLiveCheck();
            if (TextUtils.isEmpty(sdk.getPicPath())) {
                WLogger.e(TAG, "act prepare didnt Get best image!");
                Bitmap bestImage = liveCheck.GetResultLiveCheckImage();
                if (bestImage == null) {
                    WLogger.e(TAG, "act detect didnt Get best image!");
                }
                WLogger.d(TAG, "act detect Get best image!");
                saveBestPhoto(bestImage);
            }

        }
        //延时0.5s后继续
        LiveCountDown countDown = new LiveCountDown(this, 500L, 500L);
        countDown.start();
    }

    public void initDetection() {
        // Only initialises detection; startLiveCheck also starts best-photo collection.
        liveCheck.DoDetectionInit();
    }

    private static final String TAG = "FaceDetect";

    private YoutuLiveCheck.FaceStatus detectFrame(byte[] frameData, int mPreviewWidth,
                                                  int mPreviewHeight) {
        // A frame that arrives while another is in detection returns null at once without waiting;
        // each return below clears the flag.
        if (this.detecting) {
            return null;
        }

        this.detecting = true;
        this.frameData = frameData;
        if (this.frameData == null) {
            WLogger.i("FrameData is null!");
            this.detecting = false;
            return null;
        }
        if (destroying || verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.PREVIEW) ||
                verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.UPLOAD) ||
                verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.ERROR)
                || verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.OUTOFTIME) ||
                verifyStatus.getCurrentStep().equals(FaceVerifyStatus.Status.FINISHED)) {
            WLogger.d("FaceDetect", "isFinishing true");
            this.detecting = false;
            return null;
        }
        if (null != liveCheck) {
            // The one-element array is passed to the library and is not read afterwards.
            float angle[] = new float[1];
            faceStatus = liveCheck.DoDetectionProcessWithRotation(this.frameData, mPreviewWidth,
                    mPreviewHeight, true, FaceVerifyConfig.getInstance().getTag(),
                    angle);
        }
        // The pose check runs only on frames with a face; frames without one leave closeEyeCount
        // unchanged.
        if (sdk.isEnableCloseEyes() && faceStatus != null) {
            poseResult = YoutuFaceReflect.getInstance().FRPoseCheck(this.frameData, mPreviewWidth,
                    mPreviewHeight, FaceVerifyConfig.getInstance().getTag());
            if (poseResult == 1) {
                closeEyeCount++;
                WLogger.d(TAG, "闭眼帧增加，现在为：" + closeEyeCount);
            } else {
                closeEyeCount = 0;
                if (poseResult != 0) {
                    WLogger.e(TAG, "检测闭眼异常：" + poseResult);
                }
            }
        }
        this.detecting = false;
        return faceStatus;
    }

}
