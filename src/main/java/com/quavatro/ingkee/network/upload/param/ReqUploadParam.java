/*
 * Built from a URL and a file. Callers then set fields directly or chain headers, which returns
 * this.
 */
package com.quavatro.ingkee.network.upload.param;

import java.io.File;
import java.util.Map;

/**
 * What to upload and where: the URL, the method ("PUT", otherwise POST), the headers, and the
 * content as a file or as bytes (bytes win), with a tag naming the task.
 */
public class ReqUploadParam {
    public String requestUrl;
    public File file;
    public byte[] bytes;
    public String method = "POST";
    public Map<String, String> headerMap;
    public String taskTag;

    public ReqUploadParam(String requestUrl, File file) {
        this.requestUrl = requestUrl;
        this.file = file;
        // The task tag defaults to the URL, so two uploads to one URL share a tag unless one is
        // changed.
        this.taskTag = requestUrl;
    }

    public ReqUploadParam headers(Map<String, String> headerMap) {
        this.headerMap = headerMap;
        return this;
    }
}
