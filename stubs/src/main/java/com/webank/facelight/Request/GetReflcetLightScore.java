/*
 * Stand-in for the WeBank face-verify SDK's GetReflcetLightScore (com.webank.facelight.Request), not
 * served: the SDK's remote config (the replacement server's key WBCF_CDN_CONFIG), the detector's
 * thresholds for the light (New) and action (Act) modes, the 720p switch, the device lists and the
 * per-appId overrides.
 */
package com.webank.facelight.Request;

import com.google.gson.Gson;
import com.obronix.common.serviceinfo.ServiceInfoManager;
import com.webank.mbank.wehttp2.WeReq;

import org.json.JSONObject;

import java.util.List;

public class GetReflcetLightScore {
    public static final String CONFIG_KEY = "WBCF_CDN_CONFIG";

    /** One appId's own thresholds. */
    public static class specialSet {
        public String appId;
        public String androidFaceAreaMax;
        public String androidFaceAreaMin;
        public String androidFaceYawMax;
        public String androidFaceYawMin;
        public String androidFacePitchMax;
        public String androidFacePitchMin;
        public String androidFaceRollMax;
        public String androidFaceRollMin;
        public String androidEmulatorScore;
    }

    public static class GetLightScoreResponse {
        public String androidLightScore;
        public String androidFaceAreaMaxNew;
        public String androidFaceAreaMinNew;
        public String androidFaceAreaMaxAct;
        public String androidFaceAreaMinAct;
        public String androidFaceYawMax;
        public String androidFaceYawMin;
        public String androidFacePitchMax;
        public String androidFacePitchMin;
        public String androidFaceRollMax;
        public String androidFaceRollMin;
        public String androidFacePointsVis;
        public String androidFacePointsPercent;
        public String androidFacePointsVisAct;
        public String androidFacePointsPercentAct;
        public String androidFaceLux;
        public String androidEmulatorScore;
        public String androidUseHighPixel;
        public int highPixelAndroidVersionThresgold;
        public List<String> androidLightControlList;
        public List<String> androidLightRecordList;
        public specialSet[] specialAppIdSet;
    }

    @SuppressWarnings({"rawtypes"})
    public static void requestExec(WeReq.Callback callback) {
        WeReq.post(ServiceInfoManager.getInstance().getServiceUrl(CONFIG_KEY), "", GetReflcetLightScore::parse, callback);
    }

    /** The config in the answer's data (null when the server gave none). */
    private static GetLightScoreResponse parse(String body) throws Exception {
        JSONObject data = new JSONObject(body).optJSONObject("data");
        return data == null ? null : new Gson().fromJson(data.toString(), GetLightScoreResponse.class);
    }
}
