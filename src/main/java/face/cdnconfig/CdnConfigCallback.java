/*
 * Handles the reply to a network request for face-check settings, as the WeReq callback whose
 * onSuccess or onFailed the request layer calls. On success it reads the response's threshold
 * strings and passes each nonempty one, with the shared sdk instance, to its own static method of
 * WbCloudFaceVerifySdk. It also decides from the Android API level whether to turn on 720P
 * capture, matches this device's model against two model lists, and applies per-appId values.
 * Success and failure both end with the same two static calls on sdk and context, so the flow
 * after the fetch goes on either way.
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

public class CdnConfigCallback implements WeReq.Callback {


    /**
     * Handed, together with sdk, to WbCloudFaceVerifySdk.a once the reply has been handled, in
     * both onSuccess and onFailed.
     */
    public final Context context;

    /**
     * Passed as the first argument to every static WbCloudFaceVerifySdk call here, so each setting
     * from the reply goes through this one instance.
     */
    public final WbCloudFaceVerifySdk sdk;

    public CdnConfigCallback(WbCloudFaceVerifySdk sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    /**
     * No work is done when the request starts; all handling is in onSuccess and onFailed.
     */
    @Override
    public void onStart(WeReq weReq) {

    }

    @Override
    public void onSuccess(WeReq weReq, Object o) {
        // The request layer hands over the parsed body as Object, and the cast requires it to be a
        // GetLightScoreResponse. A null body skips every setting and goes straight to the closing
        // calls at the end.
        final GetReflcetLightScore.GetLightScoreResponse response = (GetReflcetLightScore.GetLightScoreResponse) o;
        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取设置信息 onSuccess");
        if (null != response) {
            String lightScore = response.androidLightScore;
            String faceAreaMaxNew = response.androidFaceAreaMaxNew;
            String faceAreaMinNew = response.androidFaceAreaMinNew;
            String faceYawMax = response.androidFaceYawMax;
            String faceYawMin = response.androidFaceYawMin;
            String facePitchMax = response.androidFacePitchMax;
            String facePitchMin = response.androidFacePitchMin;
            String faceRollMax = response.androidFaceRollMax;
            String faceRollMin = response.androidFaceRollMin;
            String androidFacePointsVis = response.androidFacePointsVis;
            String androidFacePointsPercent = response.androidFacePointsPercent;
            String androidFaceLux = response.androidFaceLux;
            String androidEmulatorScore = response.androidEmulatorScore;

            // Each string setting follows one pattern. Null or empty is only logged as an error
            // and no call is made for that field. Otherwise the text is passed on unchanged, with
            // no parsing or range check here.
            if (TextUtils.isEmpty(lightScore)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的lightScore为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的lightScore=" + lightScore);
                WbCloudFaceVerifySdk.b(sdk, lightScore);
            }
            if (TextUtils.isEmpty(faceAreaMaxNew)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceAreaMax为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceAreaMax=" + faceAreaMaxNew);
                WbCloudFaceVerifySdk.c(sdk, faceAreaMaxNew);
            }
            if (TextUtils.isEmpty(faceAreaMinNew)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceAreaMin为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceAreaMin=" + faceAreaMinNew);
                WbCloudFaceVerifySdk.d(sdk, faceAreaMinNew);
            }
            if (TextUtils.isEmpty(faceYawMax)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceYawMax为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceYawMax=" + faceYawMax);
                WbCloudFaceVerifySdk.e(sdk, faceYawMax);
            }
            if (TextUtils.isEmpty(faceYawMin)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceYawMin为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceYawMin=" + faceYawMin);
                WbCloudFaceVerifySdk.f(sdk, faceYawMin);
            }
            if (TextUtils.isEmpty(facePitchMax)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的facePitchMax为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的facePitchMax=" + facePitchMax);
                WbCloudFaceVerifySdk.g(sdk, facePitchMax);
            }
            if (TextUtils.isEmpty(facePitchMin)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的facePitchMin为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的facePitchMin=" + facePitchMin);
                WbCloudFaceVerifySdk.h(sdk, facePitchMin);
            }
            if (TextUtils.isEmpty(faceRollMax)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceRollMax为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceRollMax=" + faceRollMax);
                WbCloudFaceVerifySdk.i(sdk, faceRollMax);
            }
            if (TextUtils.isEmpty(faceRollMin)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceRollMin为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceRollMin=" + faceRollMin);
                WbCloudFaceVerifySdk.j(sdk, faceRollMin);
            }
            if (TextUtils.isEmpty(androidFacePointsVis)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的facePointsVis为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的facePointsVis=" + androidFacePointsVis);
                WbCloudFaceVerifySdk.k(sdk, androidFacePointsVis);
            }

            if (TextUtils.isEmpty(androidFacePointsPercent)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的facePointsPercent为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的facePointsPercent=" + androidFacePointsPercent);
                WbCloudFaceVerifySdk.l(sdk, androidFacePointsPercent);
            }
            if (TextUtils.isEmpty(androidEmulatorScore)) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn拉取的faceEmulatorScore为空！");
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "cdn拉取到的faceEmulatorScore=" + androidEmulatorScore);
                WbCloudFaceVerifySdk.m(sdk, androidEmulatorScore);
            }


            // Boolean.valueOf gives true only for the text true in any letter case. Null, empty or
            // any other text means 720P is not considered at all.
            if (Boolean.valueOf(response.androidUseHighPixel)) {
                WLogger.d("WbCloudFaceVerifySdk", "需要判断是否使用720P");
                int thresgold = response.highPixelAndroidVersionThresgold;
                // Thresholds below 14 are treated as invalid and replaced by 21. For example, 0
                // becomes 21, while 14 is kept as is.
                if (thresgold < 14) {
                    WLogger.e("WbCloudFaceVerifySdk", "thresgold=" + thresgold + ",阈值异常;设置为默认值21");
                    thresgold = 21;
                }
                int androidVer = Build.VERSION.SDK_INT;
                WLogger.d("WbCloudFaceVerifySdk", "本机androidVer =" + androidVer + ";阈值thresgold =" + thresgold);
                // 720P is turned on when the device API level is at or below the threshold: with
                // threshold 21, API 21 enables it and API 28 does not. Only enabling happens here;
                // nothing is switched off on newer devices.
                if (androidVer < thresgold || androidVer == thresgold) {
                    WLogger.d("WbCloudFaceVerifySdk", "this devise use 720p");
                    FaceVerifyConfig.getInstance().enableUse720P();
                } else {
                    WLogger.d("WbCloudFaceVerifySdk", "this devise dont use 720p");
                }
            } else {
                WLogger.d("WbCloudFaceVerifySdk", "不需要使用720P");
            }
            List<String> controlList = response.androidLightControlList;
            List<String> recordList = response.androidLightRecordList;

            // Both lists must be present; if either one is null, neither list is checked against
            // the model.
            if (controlList == null || recordList == null) {
                WLogger.e("WbCloudFaceVerifySdk", "cdn cant get greyList");
            } else {
                final String controlDataBefore = controlList.toString().trim();
                final String recordDataBefore = recordList.toString().trim();
                // Turns List.toString output into a quoted list so that only whole names match.
                // For example, [Mi 8, P30] loses its spaces to become [Mi8,P30], and then becomes
                // ["Mi8","P30"].
                final String controlData = controlDataBefore.replace(" ", "")
                        .replace("[", "[\"")
                        .replace(",", "\",\"")
                        .replace("]", "\"]");
                final String recordData = recordDataBefore.replace(" ", "")
                        .replace("[", "[\"")
                        .replace(",", "\",\"")
                        .replace("]", "\"]");
                final String model = Build.MODEL;
                WLogger.d("WbCloudFaceVerifySdk", "model=" + model);
                // The model gets the same space removal plus surrounding quotes. Model Mi 8
                // becomes "Mi8" and matches only a whole entry, not Mi8SE or Mi8 Pro.
                final String afterModel = "\"" + model.replace(" ", "") + "\"";//两边加上引号更加准确；更加不会误判
                WLogger.d("WbCloudFaceVerifySdk", "after model=" + afterModel);
                // A match in the control list passes true to c, and a match in the record list
                // passes false to d. A model on neither list causes no call, so nothing is sent
                // for it.
                if (controlData.contains(afterModel)) {
                    WbCloudFaceVerifySdk.c(sdk, true);
                    WLogger.d("WbCloudFaceVerifySdk", "isInGreyList =" + WbCloudFaceVerifySdk.b(sdk));

                }
                if (recordData.contains(afterModel)) {
                    WbCloudFaceVerifySdk.d(sdk, false);
                    WLogger.d("WbCloudFaceVerifySdk", "isDeviceCanRecord = " + WbCloudFaceVerifySdk.c(sdk));
                }
            }
            // Per-appId entries. Each entry whose appId equals Param.getAppId() has its nonempty
            // face-area, yaw, pitch, roll and emulator-score strings passed to the same static
            // methods used above for those fields, after the top-level values. The loop does not
            // stop at the first match, so with two matching entries the later one's calls run
            // last. Light score and face-point fields are not handled here.
            GetReflcetLightScore.specialSet[] specialSetArray = response.specialAppIdSet;
            if (specialSetArray != null && specialSetArray.length != 0) {
                WLogger.d("WbCloudFaceVerifySdk", "need special appId set!");
                for (int i = 0; i < specialSetArray.length; i++) {
                    String appId = specialSetArray[i].appId;
                    // Entries with a null or empty appId are skipped before the comparison, so
                    // they never match.
                    if (!TextUtils.isEmpty(appId)) {
                        if (appId.equals(Param.getAppId())) {
                            WLogger.d("WbCloudFaceVerifySdk", "appId matched!");
                            if (!TextUtils.isEmpty(specialSetArray[i].androidFaceAreaMax)) {
                                WbCloudFaceVerifySdk.c(sdk, specialSetArray[i].androidFaceAreaMax);
                                WLogger.d("WbCloudFaceVerifySdk", "update androidFaceAreaMax：" + WbCloudFaceVerifySdk.d(sdk));
                            }
                            if (!TextUtils.isEmpty(specialSetArray[i].androidFaceAreaMin)) {
                                WbCloudFaceVerifySdk.d(sdk, specialSetArray[i].androidFaceAreaMin);
                                WLogger.d("WbCloudFaceVerifySdk", "update androidFaceAreaMin：" + WbCloudFaceVerifySdk.e(sdk));
                            }
                            if (!TextUtils.isEmpty(specialSetArray[i].androidFaceYawMax)) {
                                WbCloudFaceVerifySdk.e(sdk, specialSetArray[i].androidFaceYawMax);
                                WLogger.d("WbCloudFaceVerifySdk", "update androidFaceYawMax：" + WbCloudFaceVerifySdk.f(sdk));
                            }
                            if (!TextUtils.isEmpty(specialSetArray[i].androidFaceYawMin)) {
                                WbCloudFaceVerifySdk.f(sdk, specialSetArray[i].androidFaceYawMin);
                                WLogger.d("WbCloudFaceVerifySdk", "update androidFaceYawMin：" + WbCloudFaceVerifySdk.g(sdk));
                            }
                            if (!TextUtils.isEmpty(specialSetArray[i].androidFacePitchMax)) {
                                WbCloudFaceVerifySdk.g(sdk, specialSetArray[i].androidFacePitchMax);
                                WLogger.d("WbCloudFaceVerifySdk", "update androidFacePitchMax：" + WbCloudFaceVerifySdk.h(sdk));
                            }
                            if (!TextUtils.isEmpty(specialSetArray[i].androidFacePitchMin)) {
                                WbCloudFaceVerifySdk.h(sdk, specialSetArray[i].androidFacePitchMin);
                                WLogger.d("WbCloudFaceVerifySdk", "update androidFacePitchMin：" + WbCloudFaceVerifySdk.i(sdk));
                            }
                            if (!TextUtils.isEmpty(specialSetArray[i].androidFaceRollMax)) {
                                WbCloudFaceVerifySdk.i(sdk, specialSetArray[i].androidFaceRollMax);
                                WLogger.d("WbCloudFaceVerifySdk", "update androidFaceRollMax:" + WbCloudFaceVerifySdk.j(sdk));
                            }
                            if (!TextUtils.isEmpty(specialSetArray[i].androidFaceRollMin)) {
                                WbCloudFaceVerifySdk.j(sdk, specialSetArray[i].androidFaceRollMin);
                                WLogger.d("WbCloudFaceVerifySdk", "update androidFaceRollMin：" + WbCloudFaceVerifySdk.k(sdk));
                            }
                            if (!TextUtils.isEmpty(specialSetArray[i].androidEmulatorScore)) {
                                WbCloudFaceVerifySdk.m(sdk, specialSetArray[i].androidEmulatorScore);
                                WLogger.d("WbCloudFaceVerifySdk", "update androidEmulatorScore：" + WbCloudFaceVerifySdk.l(sdk));
                            }
                        }
                    }
                }
            }
        }
        // Reached for a null response as well. These two calls match those in onFailed, so the
        // step that follows the fetch runs whether or not settings arrived.
        WbCloudFaceVerifySdk.b(sdk, true);
        WLogger.d("WbCloudFaceVerifySdk", "isGetConfig true");
        WbCloudFaceVerifySdk.a(sdk, context);
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int i, String s, IOException e) {
        // The failure code and message are only logged and no setting call is made, so none of the
        // reply-driven calls in onSuccess happen on this path.
        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取设置信息失败，code=" + i + "; msg=" + s);
        WbCloudFaceVerifySdk.b(sdk, true);
        WbCloudFaceVerifySdk.a(sdk, context);
    }

    /**
     * Left empty; the closing calls are made in onSuccess and onFailed.
     */
    @Override
    public void onFinish() {

    }

}
