/*
 * Stand-in for the WeBank face-verify SDK's AuthUploadRequest (com.webank.facelight.Request), not
 * served: records on the replacement server (key WBCF_AUTH_UPLOAD) that the user agreed to the
 * protocol for the order.
 */
package com.webank.facelight.Request;

import static com.webank.mbank.wehttp2.WeReq.enc;

import com.obronix.common.serviceinfo.ServiceInfoManager;
import com.webank.mbank.wehttp2.WeReq;

import org.json.JSONObject;

public class AuthUploadRequest {
    public static final String AUTH_KEY = "WBCF_AUTH_UPLOAD";

    public static class AuthUploadResponse {
        public String code;
        public String msg;
    }

    public static void requestExec(String orderNo, String sid, String protocolName, WeReq.Callback<AuthUploadResponse> callback) {
        String url = ServiceInfoManager.getInstance().getServiceUrl(AUTH_KEY);
        String form = "order_no=" + enc(orderNo) + "&protocol=" + enc(protocolName);
        WeReq.post(url + (url.contains("?") ? "&" : "?") + "sid=" + enc(sid), form, AuthUploadRequest::parse, callback);
    }

    private static AuthUploadResponse parse(String body) throws Exception {
        JSONObject reply = new JSONObject(body);
        AuthUploadResponse response = new AuthUploadResponse();
        response.code = String.valueOf(reply.optInt("dm_error", -1));
        response.msg = reply.optString("error_msg");
        return response;
    }
}
