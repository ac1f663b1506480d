/*
 * Stand-in for the WeBank face-verify SDK's entry WbCloudFaceVerifySdk (com.webank.facelight.tools),
 * not served: it keeps one verification's order (who is verified, the compare mode, the retries
 * used, the listener) and opens the authorization page (FaceGuideActivity), then FaceVerifyActivity.
 */
package com.webank.facelight.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.facelight.ui.FaceVerifyStatus;

public class WbCloudFaceVerifySdk {
    /** Keys of the order bundle initSdk takes. */
    public static final String ORDER_NO = "orderNo", USER_ID = "userId", SIGN = "sign", COMPARE_MODE = "compareMode";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private String orderNo;
    private String userId;
    private String sign;
    private FaceVerifyStatus.Mode compareMode = FaceVerifyStatus.Mode.REFLECTION;
    private int retryCount;
    private boolean finishedVerify;
    private WbCloudFaceVeirfyResultListener resultListener;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Takes a new order: its number, the user, the user's credential (sign) and the compare mode. */
    public void initSdk(Context context, Bundle data) {
        orderNo = data.getString(ORDER_NO);
        userId = data.getString(USER_ID);
        sign = data.getString(SIGN);
        String mode = data.getString(COMPARE_MODE);
        compareMode = mode == null ? FaceVerifyStatus.Mode.REFLECTION : FaceVerifyStatus.Mode.valueOf(mode);
        retryCount = 0;
        finishedVerify = false;
        liveActions = FaceVerifyStatus.LiveAction.values();
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        resultListener = listener;
        Intent intent = new Intent(context, FaceGuideActivity.class);
        context.startActivity(intent);
    }

    public String getOrderNo() { return orderNo; }
    public String getUserId() { return userId; }
    public String getSign() { return sign; }
    public FaceVerifyStatus.Mode getCompareMode() { return compareMode; }
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
    public boolean isFinishedVerify() { return finishedVerify; }
    public void setIsFinishedVerify(boolean finished) { finishedVerify = finished; }
    public WbCloudFaceVeirfyResultListener getWbFaceVerifyResultListener() { return resultListener; }
    // The liveness settings the detector reads (the SDK's defaults; its remote config is not served),
    // and one attempt's liveness state.
    private boolean everFace;
    private int controlCount;
    private boolean reset;
    private String picPath;
    private FaceVerifyStatus.LiveAction[] liveActions = FaceVerifyStatus.LiveAction.values();

    /** The server's type for an order that takes the light-reflection liveness (no actions). */
    public static final String REFLECTION_TYPE = "0";
    private Runnable reflectionListener;

    /** Told (on the main thread) when the server answers the light-reflection type for the order. */
    public void setReflectionListener(Runnable listener) { reflectionListener = listener; }

    /**
     * The actions the server asks for the order: "1" blink, "2" open mouth, "3" shake head, comma
     * separated; or REFLECTION_TYPE: the order's liveness is the light reflection.
     */
    public void setActivityTypes(String activeType) {
        if (REFLECTION_TYPE.equals(activeType)) {
            compareMode = FaceVerifyStatus.Mode.REFLECTION;
            if (reflectionListener != null) {
                reflectionListener.run();
            }
            return;
        }
        java.util.List<FaceVerifyStatus.LiveAction> actions = new java.util.ArrayList<>();
        for (String type : (activeType == null ? "" : activeType).split(",")) {
            switch (type.trim()) {
                case "1": actions.add(FaceVerifyStatus.LiveAction.BLINKING); break;
                case "2": actions.add(FaceVerifyStatus.LiveAction.OPENMOUTH); break;
                case "3": actions.add(FaceVerifyStatus.LiveAction.SHAKEHEAD); break;
                default: break;
            }
        }
        if (!actions.isEmpty()) {
            liveActions = actions.toArray(new FaceVerifyStatus.LiveAction[0]);
        }
    }

    public FaceVerifyStatus.LiveAction[] getLiveActions() { return liveActions; }

    public int getBlinkSafetyLevel() { return 1; }
    public boolean isPlayVoice() { return false; }
    public boolean isEnableCloseEyes() { return true; }
    public String getLightFaceAreaMin() { return "0.15"; }
    public String getLightFaceAreaMax() { return "0.7"; }
    public String getLightFaceYawMin() { return "-15"; }
    public String getLightFaceYawMax() { return "15"; }
    public String getLightFacePitchMin() { return "-15"; }
    public String getLightFacePitchMax() { return "15"; }
    public String getLightFaceRollMin() { return "-15"; }
    public String getLightFaceRollMax() { return "15"; }
    public String getLightPointsPercent() { return "0.3"; }
    public String getLightPointsVis() { return "0.5"; }
    public String getCustomerTipsUpload() { return "上传中，请稍候"; }
    public String getColorMode() { return "black"; }
    public boolean isEverFace() { return everFace; }
    public void setIsEverFace(boolean everFace) { this.everFace = everFace; }
    public int getControlCount() { return controlCount; }
    public void addControlCount() { controlCount++; }
    public void setControlCount(int count) { controlCount = count; }
    public boolean isReset() { return reset; }
    public void setReset(boolean reset) { this.reset = reset; }
    public String getPicPath() { return picPath; }
    public void setPicPath(String picPath) { this.picPath = picPath; }
}
