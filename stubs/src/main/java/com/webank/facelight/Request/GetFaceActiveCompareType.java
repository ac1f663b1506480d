/*
 * Stand-in for the WeBank face-verify SDK's GetFaceActiveCompareType (com.webank.facelight.Request),
 * not served: asks the replacement server (key WBCF_ACTIVE_TYPE) which liveness actions the order
 * asks, in which order ("1" blink, "2" open mouth, "3" shake head, comma separated).
 */
package com.webank.facelight.Request;

import static com.webank.mbank.wehttp2.WeReq.enc;

import com.obronix.common.serviceinfo.ServiceInfoManager;
import com.webank.mbank.wehttp2.WeReq;

import org.json.JSONObject;

public class GetFaceActiveCompareType {
    public static final String ACTIVE_TYPE_KEY = "WBCF_ACTIVE_TYPE";

    public static class Result {
        public String activeType;
    }

    public static class GetFaceCompareTypeResponse {
        public String code;
        public String msg;
        public Result result;
    }

    @SuppressWarnings({"rawtypes"})
    public static void requestExec(String orderNo, String sid, WeReq.Callback callback) {
        String url = ServiceInfoManager.getInstance().getServiceUrl(ACTIVE_TYPE_KEY);
        WeReq.post(url + (url.contains("?") ? "&" : "?") + "sid=" + enc(sid), "order_no=" + enc(orderNo),
                GetFaceActiveCompareType::parse, callback);
    }

    private static GetFaceCompareTypeResponse parse(String body) throws Exception {
        JSONObject reply = new JSONObject(body);
        GetFaceCompareTypeResponse response = new GetFaceCompareTypeResponse();
        response.code = String.valueOf(reply.optInt("dm_error", -1));
        response.msg = reply.optString("error_msg");
        JSONObject data = reply.optJSONObject("data");
        if (data != null) {
            response.result = new Result();
            response.result.activeType = data.optString("activeType", null);
        }
        return response;
    }
}
