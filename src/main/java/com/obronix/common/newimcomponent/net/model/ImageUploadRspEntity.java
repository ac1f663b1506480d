/*
 * Gson model with one field; url is null when the reply lacks the key.
 */
package com.obronix.common.newimcomponent.net.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of IMAGE_UPLOAD_IM: the URL of the uploaded image.
 */
@Keep
public class ImageUploadRspEntity {
    @SerializedName("url")
    public String url;
}
