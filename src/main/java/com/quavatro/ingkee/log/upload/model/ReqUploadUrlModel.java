/*
 * Fields only. entityList holds one UploadFileModel per file sent.
 */
package com.quavatro.ingkee.log.upload.model;

import java.util.List;

/** One log upload: the uploading user and the files it sends. */
public class ReqUploadUrlModel {
    public String uid;
    public List<UploadFileModel> entityList;
}
