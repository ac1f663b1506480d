/*
 * Handles the reply to the remote settings request for a face check. On success, each non-empty
 * threshold string in the response is handed to the sdk through its one-letter static helpers. The
 * 720p switch is decided from the OS level, the device model is matched against a list, and
 * entries for the current app id are then applied on top of the general values. Success and
 * failure both end with b(sdk, true) followed by a(sdk, context), so the flow goes on whether or
 * not settings arrived.
 */
package face.cdnconfig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.webank.facelight.Request.GetReflcetLightScore;
import com.webank.facelight.Request.Param;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;
import java.util.List;

/**
 * Keeps the sdk and context it was built with, so both callback paths can pass them to the same
 * static helpers.
 */
public class CdnConfigCallback2 implements WeReq.Callback {
    public final WbCloudFaceVerifySdk sdk;
    public final Context context;

    public CdnConfigCallback2(WbCloudFaceVerifySdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    /**
     * Typed handler, reached only through the Object overload at the end. A null response skips
     * every update but still reaches the closing calls, so the sdk keeps whatever values it
     * already held.
     */
    public void onSuccess(WeReq request, GetReflcetLightScore.GetLightScoreResponse response) {
        GetReflcetLightScore.GetLightScoreResponse data = response;
        WLogger.e("WbCloudFaceVerifySdk","cdn拉取设置信息 onSuccess");
        if (data != null) {
            // Each field is read once here. Each is applied only when TextUtils.isEmpty is false,
            // so a null or empty value only logs an error and leaves the sdk's current value
            // untouched.
            String lightScore = data.androidLightScore;
            String faceAreaMaxAct = data.androidFaceAreaMaxAct;
            String faceAreaMinAct = data.androidFaceAreaMinAct;
            String faceYawMax = data.androidFaceYawMax;
            String faceYawMin = data.androidFaceYawMin;
            String facePitchMax = data.androidFacePitchMax;
            String facePitchMin = data.androidFacePitchMin;
            String faceRollMax = data.androidFaceRollMax;
            String faceRollMin = data.androidFaceRollMin;
            String facePointsVisAct = data.androidFacePointsVisAct;
            String facePointsPercentAct = data.androidFacePointsPercentAct;
            String androidEmulatorScore = data.androidEmulatorScore;
            // update android param
            if (TextUtils.isEmpty(lightScore)) {
                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的lightScore为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的lightScore="+lightScore);
                // Values are passed on as the raw strings received. Nothing here parses or
                // range-checks them, so a malformed number reaches the sdk unchanged.
                WbCloudFaceVerifySdk.b(sdk,lightScore);
            }
            if (TextUtils.isEmpty(faceAreaMaxAct)) {
                WLogger.e("WbCloudFaceVerifySdk",
                        "cdn拉取的faceAreaMax为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的faceAreaMax="+faceAreaMaxAct);
                WbCloudFaceVerifySdk.c(sdk,faceAreaMaxAct);
            }
            if (TextUtils.isEmpty(faceAreaMinAct)) {
                WLogger.e("WbCloudFaceVerifySdk",
                        "cdn拉取的faceAreaMin为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的faceAreaMin="+faceAreaMinAct);
                WbCloudFaceVerifySdk.d(sdk,faceAreaMinAct);
            }
            if (TextUtils.isEmpty(faceYawMax)) {
                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的faceYawMax为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的faceYawMax="+faceYawMax);
                WbCloudFaceVerifySdk.e(sdk,faceYawMax);
            }
            if (TextUtils.isEmpty(faceYawMin)) {
                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的faceYawMin为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的faceYawMin="+faceYawMin);
                WbCloudFaceVerifySdk.f(sdk,faceYawMin);
            }
            if (TextUtils.isEmpty(facePitchMax)) {
                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的facePitchMax为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的facePitchMax="+facePitchMax);
                WbCloudFaceVerifySdk.g(sdk,facePitchMax);
            }
            if (TextUtils.isEmpty(facePitchMin)) {
                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的facePitchMin为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的facePitchMin="+facePitchMin);
                WbCloudFaceVerifySdk.h(sdk,facePitchMin);
            }
            if (TextUtils.isEmpty(faceRollMax)) {
                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的faceRollMax为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的faceRollMax="+faceRollMax);
                WbCloudFaceVerifySdk.i(sdk,faceRollMax);
            }
            if (TextUtils.isEmpty(faceRollMin)) {
                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的faceRollMin为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的faceRollMin="+faceRollMin);
                WbCloudFaceVerifySdk.j(sdk,faceRollMin);
            }
            if (TextUtils.isEmpty(facePointsVisAct)) {
                WLogger.e("WbCloudFaceVerifySdk",
                        "cdn拉取的facePointsVis为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的facePointsVis="+facePointsVisAct);
                WbCloudFaceVerifySdk.k(sdk,facePointsVisAct);
            }
            if (TextUtils.isEmpty(facePointsPercentAct)) {
                WLogger.e("WbCloudFaceVerifySdk",
                        "cdn拉取的facePointsPercent为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的facePointsPercent="+facePointsPercentAct);
                WbCloudFaceVerifySdk.l(sdk,facePointsPercentAct);
            }
            if (TextUtils.isEmpty(androidEmulatorScore)) {
                WLogger.e("WbCloudFaceVerifySdk",
                        "cdn拉取的faceEmulatorScore为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的faceEmulatorScore="+androidEmulatorScore);
                WbCloudFaceVerifySdk.m(sdk,androidEmulatorScore);
            }
            // judge whether use 720p
            boolean isUse720p = Boolean.valueOf(data.androidUseHighPixel);
            // Boolean.valueOf is true only for "true" in any letter case. Null or any other text
            // counts as false, which skips the OS check entirely.
            if (isUse720p) {
                WLogger.d("WbCloudFaceVerifySdk","需要判断是否使用720P");
                int thresGold = data.highPixelAndroidVersionThresgold;
                // A threshold below 14 is replaced by 21 before the comparison. For example, 10
                // becomes 21, while 14 and above are kept as sent.
                if (thresGold < 14) {
                    WLogger.e("WbCloudFaceVerifySdk","thresgold="+thresGold +",阈值异常;设置为默认值21");
                    thresGold = 21;
                }
                // SDK_INT is the API level of the running OS, compared as a plain int.
                int androidOS = Build.VERSION.SDK_INT;
                WLogger.d("WbCloudFaceVerifySdk","本机androidVer ="+androidOS+";阈值thresgold ="+thresGold);
                // 720p is enabled for OS levels up to and including the threshold. With a
                // threshold of 23, a device at 22 or 23 enables it and one at 24 does not. Nothing
                // here turns it off, so an earlier enable stays.
                if ((androidOS < thresGold) || (androidOS == thresGold)) {
                    WLogger.d("WbCloudFaceVerifySdk","this devise use 720p");
                    FaceVerifyConfig.getInstance().enableUse720P();
                } else {
                    WLogger.d("WbCloudFaceVerifySdk","this devise dont use 720p");
                }
            } else {
                WLogger.d("WbCloudFaceVerifySdk","不需要使用720P");
            }

            // A null list only logs an error; the model check and its flag change are skipped.
            List<String> androidLightRecordList = data.androidLightRecordList;
            if (androidLightRecordList != null) {
                // Rebuilds the list's toString form with each entry quoted. A list holding "A 1"
                // and "B2" prints as [A 1, B2], loses its spaces to become [A1,B2], and ends as
                // ["A1","B2"].
                String recordlist = androidLightRecordList.toString().trim().replace(" ", "").replace(
                        "[", "[\"").replace(",", "\",\"").replace("]", "\"]");
                String mModel = Build.MODEL;
                //灰度策略：当前手机型号在里面返回false
                WLogger.d("WbCloudFaceVerifySdk","model="+ mModel);
                // Quoting both sides makes this a whole-entry match. Model "A 1" becomes "A1" and
                // matches the entry "A1", while model "A" does not match inside "A1". Spaces are
                // stripped on both sides, so they never decide a match.
                if (recordlist.contains("\"" + mModel.replace(" ", "") + "\"")) {
                    // Only a match changes anything, through d(sdk, false). An unlisted model
                    // leaves that flag as it was.
                    WbCloudFaceVerifySdk.d(sdk,false);
                    WLogger.d("WbCloudFaceVerifySdk",
                            "isDeviceCanRecord = "+WbCloudFaceVerifySdk.c(sdk));
                }
            } else {
                WLogger.e("WbCloudFaceVerifySdk","cdn cant get greyList");
            }

            // 可对不同的业务设置不同的 baseline,使用 appid 匹配
            GetReflcetLightScore.specialSet[] specialSets = data.specialAppIdSet;
            // These overrides run after the general values above, so for a matching app id their
            // non-empty fields win. Empty override fields keep the general value, and a null or
            // zero-length array changes nothing.
            if (specialSets != null) {
                if (specialSets.length != 0) {
                    WLogger.d("WbCloudFaceVerifySdk","need special appId set!");
                    for (int i = 0; i < specialSets.length; i++) {
                        String appId = specialSets[i].appId;
                        if (!TextUtils.isEmpty(appId)) {
                            // Every entry is checked without breaking out of the loop. If two
                            // entries share the app id, the later entry's non-empty values are
                            // applied last and take effect.
                            if (appId.equals(Param.getAppId())) {
                                WLogger.d("WbCloudFaceVerifySdk","appId matched!");
                                if (!TextUtils.isEmpty(specialSets[i].androidFaceAreaMax)) {
                                    WbCloudFaceVerifySdk.c(sdk,specialSets[i].androidFaceAreaMax);
                                    WLogger.d("WbCloudFaceVerifySdk","update androidFaceAreaMax："+WbCloudFaceVerifySdk.d(sdk));
                                }
                                if (!TextUtils.isEmpty(specialSets[i].androidFaceAreaMin)) {
                                    WbCloudFaceVerifySdk.d(sdk,specialSets[i].androidFaceAreaMin);
                                    WLogger.d("WbCloudFaceVerifySdk","update androidFaceAreaMin："+WbCloudFaceVerifySdk.e(sdk));
                                }
                                if (!TextUtils.isEmpty(specialSets[i].androidFaceYawMax)) {
                                    WbCloudFaceVerifySdk.e(sdk,specialSets[i].androidFaceYawMax);
                                    WLogger.d("WbCloudFaceVerifySdk","update androidFaceYawMax："+WbCloudFaceVerifySdk.f(sdk));
                                }
                                if (!TextUtils.isEmpty(specialSets[i].androidFaceYawMin)) {
                                    WbCloudFaceVerifySdk.f(sdk,specialSets[i].androidFaceYawMin);
                                    WLogger.d("WbCloudFaceVerifySdk","update androidFaceYawMin："+WbCloudFaceVerifySdk.g(sdk));
                                }
                                if (!TextUtils.isEmpty(specialSets[i].androidFacePitchMax)) {
                                    WbCloudFaceVerifySdk.g(sdk,specialSets[i].androidFacePitchMax);
                                    WLogger.d("WbCloudFaceVerifySdk","update androidFacePitchMax："+WbCloudFaceVerifySdk.h(sdk));
                                }
                                if (!TextUtils.isEmpty(specialSets[i].androidFacePitchMin)) {
                                    WbCloudFaceVerifySdk.h(sdk,specialSets[i].androidFacePitchMin);
                                    WLogger.d("WbCloudFaceVerifySdk","update androidFacePitchMin："+WbCloudFaceVerifySdk.i(sdk));
                                }
                                if (!TextUtils.isEmpty(specialSets[i].androidFaceRollMax)) {
                                    WbCloudFaceVerifySdk.i(sdk,specialSets[i].androidFaceRollMax);
                                    WLogger.d("WbCloudFaceVerifySdk","update androidFaceRollMax:"+WbCloudFaceVerifySdk.j(sdk));
                                }
                                if (!TextUtils.isEmpty(specialSets[i].androidFaceRollMin)) {
                                    WbCloudFaceVerifySdk.j(sdk,specialSets[i].androidFaceRollMin);
                                    WLogger.d("WbCloudFaceVerifySdk","update androidFaceRollMin："+WbCloudFaceVerifySdk.k(sdk));
                                }
                                if (!TextUtils.isEmpty(specialSets[i].androidEmulatorScore)) {
                                    WbCloudFaceVerifySdk.m(sdk,specialSets[i].androidEmulatorScore);
                                    WLogger.d("WbCloudFaceVerifySdk","update androidEmulatorScore："+WbCloudFaceVerifySdk.l(sdk));
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached for both a null and a usable response, in the same b-then-a order that onFailed
        // uses.
        WbCloudFaceVerifySdk.b(sdk, true);
        WLogger.d("WbCloudFaceVerifySdk","isGetConfig" + " true");
        WbCloudFaceVerifySdk.a(sdk, context);
    }

    @Override
    public void onFailed(WeReq request, WeReq.ErrType type,
                         int code, String msg,
                         IOException e) {
        WLogger.e("WbCloudFaceVerifySdk","cdn拉取设置信息失败，code=" + code + "; msg=" + msg);
        // A network or server failure leaves every earlier setting in place and still runs the
        // same closing pair as a successful reply.
        WbCloudFaceVerifySdk.b(sdk, true);
        WbCloudFaceVerifySdk.a(sdk, context);
    }

    @Override
    public void onStart(WeReq request) { }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(WeReq request, Object response) {
        onSuccess(request, (GetReflcetLightScore.GetLightScoreResponse) response);
    }

}
