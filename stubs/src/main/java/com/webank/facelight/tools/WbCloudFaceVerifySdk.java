/*
 * Stand-in for the WeBank face-verify SDK's entry WbCloudFaceVerifySdk (com.webank.facelight.tools),
 * not served: it keeps one verification's order (who is verified, the compare mode, the retries
 * used, the listener), logs in for it at the SDK server and fetches the remote config (the first
 * commit's face.cdnconfig callbacks), then opens the authorization page (FaceGuideActivity, unless
 * the login says none is needed), then FaceVerifyActivity.
 */
package com.webank.facelight.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.webank.facelight.Request.GetReflcetLightScore;
import com.webank.facelight.Request.LoginRequest;
import com.webank.facelight.Request.Param;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp2.WeOkHttp;

import java.util.Properties;

import face.cdnconfig.CdnConfigCallback;
import face.cdnconfig.CdnConfigCallback2;
import face.cdnconfig.CrashInfoCallback;
import face.cdnconfig.LoginCallback;

public class WbCloudFaceVerifySdk {
    /** Keys of the order bundle initSdk takes. */
    public static final String ORDER_NO = "orderNo", USER_ID = "userId", SIGN = "sign", COMPARE_MODE = "compareMode", APP_ID = "appId";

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
        // The SDK logs in for the order and fetches its remote config (face.cdnconfig's callbacks).
        Param.setAppId(data.getString(APP_ID));
        loginOk = false;
        getConfig = false;
        loginListener = null;
        CrashReport.initCrashReport(context.getApplicationContext(), new CrashInfoCallback(context.getApplicationContext()));
        b(this, context);
        GetReflcetLightScore.requestExec(compareMode == FaceVerifyStatus.Mode.ACT
                ? new CdnConfigCallback2(this, context) : new CdnConfigCallback(this, context));
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        resultListener = listener;
        // The verification opens once the SDK's login and remote config are done (a(sdk, context)).
        startContext = context;
        loginListener = new StartOnLogin();
        a(this, context);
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
    // The liveness settings the detector reads (the SDK's defaults until its remote config comes),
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
    public String getLightFaceAreaMin() { return faceAreaMin; }
    public String getLightFaceAreaMax() { return faceAreaMax; }
    public String getLightFaceYawMin() { return yawMin; }
    public String getLightFaceYawMax() { return yawMax; }
    public String getLightFacePitchMin() { return pitchMin; }
    public String getLightFacePitchMax() { return pitchMax; }
    public String getLightFaceRollMin() { return rollMin; }
    public String getLightFaceRollMax() { return rollMax; }
    public String getLightPointsPercent() { return pointsPercent; }
    public String getLightPointsVis() { return pointsVis; }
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

    // The SDK's login and remote config (face.cdnconfig's LoginCallback, CdnConfigCallback(2)) reach
    // the SDK through these statics, named as the callbacks call them.

    /** Told once the SDK's login and its remote config are both done, or when the login fails. */
    public interface FaceVerifyLoginListener {
        void onLoginSuccess();
        void onLoginFailed(WbFaceError error);
    }

    private final WeOkHttp weOkHttp = new WeOkHttp();
    private final Properties properties = new Properties();
    private boolean ipv6; // the replacement server has one address: no IPv6 first try
    private boolean loginOk, getConfig, inGreyList, deviceCanRecord = true;
    private String needLogReport, needAuth, protocolName, protocolCorpName;
    private String lightScore, emulatorScore, faceAreaMin = "0.15", faceAreaMax = "0.7", yawMin = "-15", yawMax = "15",
            pitchMin = "-15", pitchMax = "15", rollMin = "-15", rollMax = "15", pointsPercent = "0.3", pointsVis = "0.5";
    private FaceVerifyLoginListener loginListener;
    private Context startContext;

    /** The SDK's login for the order (again after a failed try). */
    public static void b(WbCloudFaceVerifySdk sdk, Context context) {
        LoginRequest.requestExec(Param.getAppId(), sdk.orderNo, sdk.userId, sdk.sign, new LoginCallback(sdk, context));
    }

    /** Login or config done: once both are, the login listener is told. */
    public static void a(WbCloudFaceVerifySdk sdk, Context context) {
        FaceVerifyLoginListener listener = sdk.loginListener;
        if (sdk.loginOk && sdk.getConfig && listener != null) {
            sdk.loginListener = null;
            listener.onLoginSuccess();
        }
    }

    /** Opens the verification when the SDK logged in; a failed login ends it with the login's error. */
    private class StartOnLogin implements FaceVerifyLoginListener {
        @Override
        public void onLoginSuccess() {
            Class<?> page = "false".equals(needAuth) ? FaceVerifyActivity.class : FaceGuideActivity.class;
            startContext.startActivity(new Intent(startContext, page));
        }

        @Override
        public void onLoginFailed(WbFaceError error) {
            loginListener = null;
            finishedVerify = true;
            if (resultListener != null) {
                WbFaceVerifyResult result = new WbFaceVerifyResult();
                result.setIsSuccess(false);
                result.setOrderNo(orderNo);
                result.setError(error);
                resultListener.onFinish(result);
            }
        }
    }

    public static FaceVerifyStatus.Mode n(WbCloudFaceVerifySdk sdk) { return sdk.compareMode; }
    public static void n(WbCloudFaceVerifySdk sdk, String activeType) { sdk.setActivityTypes(activeType); }
    public static Properties o(WbCloudFaceVerifySdk sdk) { return sdk.properties; }
    public static void o(WbCloudFaceVerifySdk sdk, String needLogReport) { sdk.needLogReport = needLogReport; }
    public static WeOkHttp p(WbCloudFaceVerifySdk sdk) { return sdk.weOkHttp; }
    public static void p(WbCloudFaceVerifySdk sdk, String needAuth) { sdk.needAuth = needAuth; }
    public static FaceVerifyLoginListener q(WbCloudFaceVerifySdk sdk) { return sdk.loginListener; }
    public static void q(WbCloudFaceVerifySdk sdk, String protocolName) { sdk.protocolName = protocolName; }
    public static void r(WbCloudFaceVerifySdk sdk, String protocolCorpName) { sdk.protocolCorpName = protocolCorpName; }
    public static boolean m(WbCloudFaceVerifySdk sdk) { return sdk.ipv6; }
    public static void e(WbCloudFaceVerifySdk sdk, boolean ipv6) { sdk.ipv6 = ipv6; }
    public static void f(WbCloudFaceVerifySdk sdk, boolean loginOk) { sdk.loginOk = loginOk; }
    public static void b(WbCloudFaceVerifySdk sdk, boolean getConfig) { sdk.getConfig = getConfig; }
    public static boolean b(WbCloudFaceVerifySdk sdk) { return sdk.inGreyList; }
    public static void c(WbCloudFaceVerifySdk sdk, boolean inGreyList) { sdk.inGreyList = inGreyList; }
    public static boolean c(WbCloudFaceVerifySdk sdk) { return sdk.deviceCanRecord; }
    public static void d(WbCloudFaceVerifySdk sdk, boolean canRecord) { sdk.deviceCanRecord = canRecord; }
    public static void b(WbCloudFaceVerifySdk sdk, String lightScore) { sdk.lightScore = lightScore; }
    public static void c(WbCloudFaceVerifySdk sdk, String faceAreaMax) { sdk.faceAreaMax = faceAreaMax; }
    public static void d(WbCloudFaceVerifySdk sdk, String faceAreaMin) { sdk.faceAreaMin = faceAreaMin; }
    public static void e(WbCloudFaceVerifySdk sdk, String yawMax) { sdk.yawMax = yawMax; }
    public static void f(WbCloudFaceVerifySdk sdk, String yawMin) { sdk.yawMin = yawMin; }
    public static void g(WbCloudFaceVerifySdk sdk, String pitchMax) { sdk.pitchMax = pitchMax; }
    public static void h(WbCloudFaceVerifySdk sdk, String pitchMin) { sdk.pitchMin = pitchMin; }
    public static void i(WbCloudFaceVerifySdk sdk, String rollMax) { sdk.rollMax = rollMax; }
    public static void j(WbCloudFaceVerifySdk sdk, String rollMin) { sdk.rollMin = rollMin; }
    public static void k(WbCloudFaceVerifySdk sdk, String pointsVis) { sdk.pointsVis = pointsVis; }
    public static void l(WbCloudFaceVerifySdk sdk, String pointsPercent) { sdk.pointsPercent = pointsPercent; }
    public static void m(WbCloudFaceVerifySdk sdk, String emulatorScore) { sdk.emulatorScore = emulatorScore; }
    public static String d(WbCloudFaceVerifySdk sdk) { return sdk.faceAreaMax; }
    public static String e(WbCloudFaceVerifySdk sdk) { return sdk.faceAreaMin; }
    public static String f(WbCloudFaceVerifySdk sdk) { return sdk.yawMax; }
    public static String g(WbCloudFaceVerifySdk sdk) { return sdk.yawMin; }
    public static String h(WbCloudFaceVerifySdk sdk) { return sdk.pitchMax; }
    public static String i(WbCloudFaceVerifySdk sdk) { return sdk.pitchMin; }
    public static String j(WbCloudFaceVerifySdk sdk) { return sdk.rollMax; }
    public static String k(WbCloudFaceVerifySdk sdk) { return sdk.rollMin; }
    public static String l(WbCloudFaceVerifySdk sdk) { return sdk.emulatorScore; }
}
