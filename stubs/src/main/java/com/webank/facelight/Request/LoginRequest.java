/*
 * Stand-in for the WeBank face-verify SDK's LoginRequest (com.webank.facelight.Request), not served:
 * the SDK's login for an order at the SDK server (the replacement server's key WBCF_LOGIN); the
 * answer carries the session's csrfToken and the settings the SDK follows.
 */
package com.webank.facelight.Request;

import static com.webank.mbank.wehttp2.WeReq.enc;

import com.obronix.common.serviceinfo.ServiceInfoManager;
import com.webank.mbank.wehttp2.WeReq;

import org.json.JSONObject;

public class LoginRequest {
    public static final String LOGIN_KEY = "WBCF_LOGIN";

    public static class Result {
        public String activeType;
        public String needLogReport;
        public String needAuth;
        public String protocolName;
        public String protocolCorpName;
    }

    public static class LoginResponse {
        public String code;
        public String msg;
        public String csrfToken;
        public Result result;
    }

    @SuppressWarnings({"rawtypes"})
    public static void requestExec(String appId, String orderNo, String userId, String sign, WeReq.Callback callback) {
        String form = "app_id=" + enc(appId) + "&order_no=" + enc(orderNo) + "&user_id=" + enc(userId) + "&sign=" + enc(sign);
        WeReq.post(ServiceInfoManager.getInstance().getServiceUrl(LOGIN_KEY), form, LoginRequest::parse, callback);
    }

    private static LoginResponse parse(String body) throws Exception {
        JSONObject reply = new JSONObject(body);
        LoginResponse response = new LoginResponse();
        response.code = String.valueOf(reply.optInt("dm_error", -1));
        response.msg = reply.optString("error_msg");
        JSONObject data = reply.optJSONObject("data");
        if (data != null) {
            response.csrfToken = data.optString("csrfToken", null);
            Result result = new Result();
            result.activeType = data.optString("activeType", null);
            result.needLogReport = data.optString("needLogReport", null);
            result.needAuth = data.optString("needAuth", null);
            result.protocolName = data.optString("protocolName", null);
            result.protocolCorpName = data.optString("protocolCorpName", null);
            response.result = result;
        }
        return response;
    }
}
