/*
 * Fields only. headers and formModel hold name-to-value maps, and effect_url sits beside url.
 */
package com.quavatro.ingkee.log.upload.model;

/** Where and how one file is uploaded, as the token reply says; plus the local file. */
public class UploadUrlEntity {
    public String method;
    public String url;
    public String effect_url;
    public UploadUrlHeaderEntity headers;
    public UploadUrlFormEntity formModel;
    public String fileLocalPath;
}
