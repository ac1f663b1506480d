/*
 * Stand-in for the WeBank face-verify SDK's entry WbCloudFaceVerifySdk (com.webank.facelight.tools),
 * not served: it keeps one verification's order (who is verified, the compare mode, the retries
 * used, the listener) and opens FaceVerifyActivity.
 */
package com.webank.facelight.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyActivity;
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
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        resultListener = listener;
        Intent intent = new Intent(context, FaceVerifyActivity.class);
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
}
