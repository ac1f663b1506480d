/*
 * Fields only, set and read by the upload flow. uploadState is a plain int, so only the codes in
 * the class comment carry meaning.
 */
package com.quavatro.ingkee.log.upload.model;

/**
 * A file of a log upload: where it lies, what it is, its hashes, the address the token reply gave
 * it and its state (0 uploading, 2 done, 3 failed).
 */
public class UploadFileModel {
    public String filePath;
    public String type;
    public long length;
    public String task;
    public String base64;
    public String realMd5;
    public UploadUrlEntity uploadUrlEntity;
    public int uploadState;
}
