/*
 * Handles the login reply for a face check. A reply with code "0" copies the result's settings
 * into the sdk and stores the csrf token in Param. It then sets f(sdk, true) and calls a(sdk,
 * context). Any other reply, or a missing token, records an analytics event and, when q(sdk) is
 * not null, reports a WbFaceError through onLoginFailed. A network failure either changes the base
 * URL and calls b(sdk, context) under the m(sdk) branch, or reports error 21100.
 */
package face.cdnconfig;

import android.content.Context;
import android.text.TextUtils;

import com.webank.facelight.Request.LoginRequest;
import com.webank.facelight.Request.Param;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.wbanalytics.WBAnalyticsService;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

public class LoginCallback implements WeReq.Callback {
    public final WbCloudFaceVerifySdk sdk;
    public final Context context;

    public LoginCallback(WbCloudFaceVerifySdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    public void onSuccess(WeReq request, LoginRequest.LoginResponse response) {
        LoginRequest.LoginResponse data = response;
        WLogger.d("WbCloudFaceVerifySdk","login onSuccess");

        String eventLoginSdkName = null;
        // The event name depends only on the mode returned by n(sdk). For any mode other than ACT
        // or REFLECTION it stays null and is passed as null to each trackCustomKVEvent call below.
        if (WbCloudFaceVerifySdk.n(sdk).equals(FaceVerifyStatus.Mode.ACT)) {
            eventLoginSdkName = "active_loginsdk_fail";
        } else if (WbCloudFaceVerifySdk.n(sdk).equals(FaceVerifyStatus.Mode.REFLECTION)) {
            eventLoginSdkName = "light_loginsdk_fail";
        }

        if (data != null) {
            // 获取服务器返回的code
            if (!TextUtils.isEmpty(data.code)) {
                // Only the exact string "0" counts as success. Any other non-empty code is copied
                // into the error unchanged.
                if (data.code.equals("0")) {
                    LoginRequest.Result sdkInfo = data.result;
                    if (null != sdkInfo) {
                        // activeType is copied only in ACT mode. The other result fields are
                        // copied in any mode, each only when not null, so absent fields keep the
                        // sdk's earlier values.
                        if (WbCloudFaceVerifySdk.n(sdk).equals(FaceVerifyStatus.Mode.ACT)) {
                            WLogger.i("WbCloudFaceVerifySdk", "loginRequest activeType =" + sdkInfo.activeType);
                            WbCloudFaceVerifySdk.n(sdk, sdkInfo.activeType);
                        }
                        if (null != sdkInfo.needLogReport) {
                            WbCloudFaceVerifySdk.o(sdk, sdkInfo.needLogReport);
                        }
                        if (null != sdkInfo.needAuth) {
                            WbCloudFaceVerifySdk.p(sdk, sdkInfo.needAuth);
                        }
                        if (null != sdkInfo.protocolName) {
                            WbCloudFaceVerifySdk.q(sdk, sdkInfo.protocolName);
                        }
                        if (null != sdkInfo.protocolCorpName) {
                            WbCloudFaceVerifySdk.r(sdk, sdkInfo.protocolCorpName);
                        }
                    }

                    // 获取服务器返回的csrfToken
                    if (data.csrfToken != null) {
                        // A null result still reaches this point, so success depends only on the
                        // code and the token. The token is stored first, and then f(sdk, true) and
                        // a(sdk, context) run in that order.
                        Param.setCsrfToken(data.csrfToken);

                        WbCloudFaceVerifySdk.f(sdk,true);
                        WLogger.d("WbCloudFaceVerifySdk","isLoginOk" + " true");
                        WbCloudFaceVerifySdk.a(sdk, context);
                        return;
                    } else {
                        WLogger.w("WbCloudFaceVerifySdk","csrfToken is null!");
                        WBAnalyticsService.trackCustomKVEvent(context,
                                eventLoginSdkName, "csrfToken is null!", WbCloudFaceVerifySdk.o(sdk));
                        // With no q(sdk), the failure is only logged and tracked, and no error
                        // object is built.
                        if (WbCloudFaceVerifySdk.q(sdk) == null) {
                            return;
                        }
                        WbFaceError wbFaceError = new WbFaceError();
                        wbFaceError.setDomain("WBFaceErrorDomainLoginServer");
                        // Code 21200 with the LoginServer domain is used for a null token, a null
                        // code and a null response alike. These cases are told apart only by the
                        // reason text.
                        wbFaceError.setCode("21200");
                        wbFaceError.setDesc("网络异常");
                        wbFaceError.setReason("网络异常-csrfToken is null!");
                        WbCloudFaceVerifySdk.q(sdk).onLoginFailed(wbFaceError);
                        return;
                    }
                } else {
                    WLogger.w("WbCloudFaceVerifySdk","baseResponse code:" + data.code + "; Msg: " + data.msg);
                    WBAnalyticsService.trackCustomKVEvent(context,
                            eventLoginSdkName, "baseResponse code:" + data.code + "; Msg: " + data.msg, WbCloudFaceVerifySdk.o(sdk));
                    if (WbCloudFaceVerifySdk.q(sdk) == null) {
                        return;
                    }
                    WbFaceError wbFaceError = new WbFaceError();
                    wbFaceError.setDomain("WBFaceErrorDomainLoginServer");
                    // The server's code and message go into the error as received. If msg is null,
                    // both desc and reason are null.
                    wbFaceError.setCode(data.code);
                    wbFaceError.setDesc(data.msg);
                    wbFaceError.setReason(data.msg);
                    WbCloudFaceVerifySdk.q(sdk).onLoginFailed(wbFaceError);
                    return;
                }
            } else {
                WLogger.w("WbCloudFaceVerifySdk","baseResponse.code is null!");
                WBAnalyticsService.trackCustomKVEvent(context,
                        eventLoginSdkName, "baseResponse.code is null!", WbCloudFaceVerifySdk.o(sdk));
                if (WbCloudFaceVerifySdk.q(sdk) == null) {
                    return;
                }
                WbFaceError wbFaceError = new WbFaceError();
                wbFaceError.setDomain("WBFaceErrorDomainLoginServer");
                wbFaceError.setCode("21200");
                wbFaceError.setDesc("网络异常");
                wbFaceError.setReason("网络异常-baseResponse.code is null!");
                WbCloudFaceVerifySdk.q(sdk).onLoginFailed(wbFaceError);
                return;
            }
        } else {
            WLogger.w("WbCloudFaceVerifySdk","baseResponse is null!");
            WBAnalyticsService.trackCustomKVEvent(context,
                    eventLoginSdkName, "baseResponse is null!", WbCloudFaceVerifySdk.o(sdk));
            if (WbCloudFaceVerifySdk.q(sdk) == null) {
                return;
            }
            WbFaceError wbFaceError = new WbFaceError();
            wbFaceError.setDomain("WBFaceErrorDomainLoginServer");
            wbFaceError.setCode("21200");
            wbFaceError.setDesc("网络异常");
            wbFaceError.setReason("网络异常-baseResponse is null!");
            WbCloudFaceVerifySdk.q(sdk).onLoginFailed(wbFaceError);
            return;
        }
    }

    @Override
    public void onFailed(WeReq request,
                         WeReq.ErrType errType,
                         int code,
                         String msg,
                         IOException e) {
        WLogger.e("WbCloudFaceVerifySdk",
                "LoginRequest failed! type=" + errType + ",code=" + code + ",msg=" + msg);
        String eventLoginSdkName = null;
        // This branch never calls onLoginFailed. It tracks an ipv6 failure event, sets e(sdk,
        // false), sets a new base URL through config() on the object returned by p(sdk), and calls
        // b(sdk, context).
        if (WbCloudFaceVerifySdk.m(sdk)) {
            if (WbCloudFaceVerifySdk.n(sdk).equals(FaceVerifyStatus.Mode.ACT)) {
                eventLoginSdkName = "active_loginsdk_network_fail_ipv6";
            } else if (WbCloudFaceVerifySdk.n(sdk)
                    .equals(FaceVerifyStatus.Mode.REFLECTION)) {
                eventLoginSdkName = "light_loginsdk_network_fail_ipv6";
            }
            WBAnalyticsService.trackCustomKVEvent(context,
                    eventLoginSdkName, "code=" + code + "; msg=" + msg, WbCloudFaceVerifySdk.o(sdk));
            // IPv6 failed, change BaseUrl to ida.webank.com
            WLogger.w("WbCloudFaceVerifySdk","try again using ida.webank.com");
            WbCloudFaceVerifySdk.e(sdk, false);
            WbCloudFaceVerifySdk.p(sdk).config().baseUrl("https://ida.webank.com/");
            WbCloudFaceVerifySdk.b(sdk, context);
        } else {
            if (WbCloudFaceVerifySdk.n(sdk).equals(FaceVerifyStatus.Mode.ACT)) {
                eventLoginSdkName = "active_loginsdk_network_fail";
            } else if (WbCloudFaceVerifySdk.n(sdk).equals(FaceVerifyStatus.Mode.REFLECTION)) {
                eventLoginSdkName = "light_loginsdk_network_fail";
            }
            WBAnalyticsService.trackCustomKVEvent(context,
                    eventLoginSdkName, "code=" + code + "; msg=" + msg, WbCloudFaceVerifySdk.o(sdk));
            if (WbCloudFaceVerifySdk.q(sdk) == null) {
                return;
            }
            WbFaceError wbFaceError = new WbFaceError();
            // Transport failures use the LoginNetwork domain and code 21100, unlike the 21200
            // server-reply errors. The reason carries the callback's own code and msg.
            wbFaceError.setDomain("WBFaceErrorDomainLoginNetwork");
            wbFaceError.setCode("21100");
            wbFaceError.setDesc("网络异常");
            wbFaceError.setReason("登陆时网络异常，onFail! code=" + code + "; msg=" + msg);
            WbCloudFaceVerifySdk.q(sdk).onLoginFailed(wbFaceError);
        }

    }

    @Override
    public void onStart(WeReq request) { }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(WeReq request, Object response) {
        onSuccess(request, (LoginRequest.LoginResponse) response);
    }
}
