/*
 * Fields only, with no behaviour. length is a long, so sizes beyond the int range fit.
 */
package com.quavatro.ingkee.log.upload.model;

/** A file as the upload-token request names it: type, length, content check and task. */
public class ReqUploadUrlParamEntity {
    public String type;
    public long length;
    public String md5;
    public String task;
}
