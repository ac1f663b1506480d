/*
 * Stand-in for the WeBank face-verify SDK's compare request of the light-reflection mode
 * (com.webank.facelight.Request), not served: it uploads the best picture and the reflection
 * detector's data to the compare key of the replacement server (FaceVerifyActivity.COMPARE_KEY) and
 * hands its answer to the callback.
 */
package com.webank.facelight.Request;

import static com.webank.mbank.wehttp2.WeReq.enc;

import android.util.Base64;

import com.obronix.common.serviceinfo.ServiceInfoManager;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.mbank.wehttp2.WeReq;

import org.json.JSONObject;

public class GetFaceCompareResultReflectMode {
    /** The compare's outcome: the order's signature, the scores, and whether a retry is allowed ("0": no). */
    public static class Result {
        public String sign;
        public String liveRate;
        public String similarity;
        public String retry;
    }

    /** The server's answer: code "0" is a match; msg holds up to three reasons split by ';'. */
    public static class GetResultReflectModeResponse {
        public String code;
        public String msg;
        public Result result;
    }

    @SuppressWarnings("rawtypes")
    public static void requestExec(String orderNo, String userId, String sid, byte[] picture, String reflectData,
                                   WeReq.Callback callback) {
        String url = ServiceInfoManager.getInstance().getServiceUrl(FaceVerifyActivity.COMPARE_KEY);
        String form = "order_no=" + enc(orderNo) + "&user_id=" + enc(userId) + "&reflect_data=" + enc(reflectData)
                + "&image=" + enc(picture == null ? "" : Base64.encodeToString(picture, Base64.NO_WRAP));
        WeReq.post(url + (url.contains("?") ? "&" : "?") + "sid=" + enc(sid), form, GetFaceCompareResultReflectMode::parse, callback);
    }

    private static GetResultReflectModeResponse parse(String body) throws Exception {
        JSONObject reply = new JSONObject(body);
        GetResultReflectModeResponse response = new GetResultReflectModeResponse();
        JSONObject data = reply.optJSONObject("data");
        if (reply.optInt("dm_error", -1) != 0 || data == null) {
            response.code = String.valueOf(reply.optInt("dm_error", -1));
            response.msg = reply.optString("error_msg");
            return response;
        }
        response.code = data.optString("code", null);
        response.msg = data.optString("msg", null);
        Result result = new Result();
        result.sign = data.optString("sign", null);
        result.liveRate = data.optString("liveRate", null);
        result.similarity = data.optString("similarity", null);
        result.retry = data.optString("retry", null);
        response.result = result;
        return response;
    }
}
