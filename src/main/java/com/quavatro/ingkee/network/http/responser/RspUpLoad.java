/*
 * Keeps the upload parameters next to the response fields inherited from BaseInkeResponser.
 * setUploadParam and setRequestParam both store into the same field.
 */
package com.quavatro.ingkee.network.http.responser;

import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import org.json.JSONObject;

/**
 * The answer to one file upload: the envelope (dm_error/error_msg) of the server's JSON, the raw
 * text (whose "url" names the stored file) and the parameters the upload was sent with.
 */
public class RspUpLoad extends BaseInkeResponser {
    public ReqUploadParam uploadParam;

    public void setUploadParam(ReqUploadParam param) {
        this.uploadParam = param;
    }

    public void setRequestParam(ReqUploadParam param) {
        this.uploadParam = param;
    }

    @Override
    public boolean parserBody(String intactResult, JSONObject rawResult) {
        return true;
    }
}
