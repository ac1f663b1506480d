/*
 * Base parser for server JSON replies. parser stores the raw text and calls parseHeader, then asks
 * the subclass to parse the body. That happens only when the status check passed and the text is
 * not empty. isSuccess reads the dm_error code and error_msg message into the inherited errorCode
 * and errorMessage, treating a missing code as success. When parsing fails, parser logs the
 * endpoint named by the request entity's annotation; exceptions inside parser are caught and
 * logged, not rethrown.
 */
package com.quavatro.ingkee.network.http.responser;

import android.text.TextUtils;
import android.util.Log;

import app.net.request.ApiRequest;
import network.response.BaseResponse2;

import org.json.JSONObject;

public abstract class BaseInkeResponser extends BaseResponse2 {
    public static final String TAG = "BaseInkeResponser";
    // 服务器response字段
    public final String REQ_CODE = "dm_error";
    public final String REQ_MSG = "error_msg";
    public final String REQ_EXPIRE_TIME = "expire_time";
    public final int SUCCESS_CODE = 0;
    public final String DEFAULT_ERROR_MESSAGE = "网络不稳定，请重试";
    public volatile String rawResult;

    public BaseInkeResponser() {
    }

    public String getRawResult() {
        return rawResult;
    }

    @Override
    public void parser(String intactResult) {
        rawResult = intactResult;
        try {
            JSONObject rawResult = parseHeader(intactResult);
            // The && order means parserBody runs only when isSuccess() holds and the text is
            // non-empty, so a failed status skips body parsing entirely.
            boolean ret = isSuccess() && !TextUtils.isEmpty(intactResult) && parserBody(intactResult, rawResult);
            if (!ret) {
                // 请求失败或解析失败时记录日志
                String url;
                // Assumes the request entity carries Endpoint; without it annotation is null and
                // the exception is caught and logged below.
                ApiRequest.Endpoint annotation = paramEntity.getClass().getAnnotation(ApiRequest.Endpoint.class);
                //就是假如有url取url，没有取urlKey
                if (!annotation.url().isEmpty()) {
                    url = annotation.url();
                } else{
                    url = annotation.urlKey();
                }
                Log.e("IKNetwork", "Gson parse error url or urlKey:" + url + "-- is request success?" + isSuccess());

            }

        } catch (Exception e) {
            // Only the exception message is logged; the reply is left as far as parsing got, with
            // rawResult already set.
            Log.e(TAG, "parser:error: " + e.getMessage());
        }
    }

    @Override
    public boolean isSuccess(JSONObject response) {
        // A null response leaves errorCode and errorMessage untouched and returns false.
        if (response != null) {
            // A reply without dm_error defaults to SUCCESS_CODE, so {"x":1} counts as success,
            // while {"dm_error":5} sets errorCode to 5 and returns false.
            errorCode = response.optInt(REQ_CODE, SUCCESS_CODE);
            errorMessage = response.optString(REQ_MSG, DEFAULT_ERROR_MESSAGE);

            if (errorCode == SUCCESS_CODE) {
                return true;
            }
        }

        return false;
    }

    @Override
    public abstract boolean parserBody(final String intactResult, final JSONObject rawResult);

}
