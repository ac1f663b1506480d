/*
 * A reply envelope plus a list. response starts empty rather than null.
 */
package com.quavatro.ingkee.log.upload.model;

import java.util.ArrayList;
import java.util.List;

/** The upload-token reply: the envelope and one upload address per requested file, in order. */
public class UploadUrlResultEntity {
    public int dm_error;
    public String error_msg;
    public List<UploadUrlEntity> response = new ArrayList<>();

    /**
     * Only dm_error 0 counts as success, and error_msg plays no part.
     */
    public boolean isSuccess() {
        return dm_error == 0;
    }
}
