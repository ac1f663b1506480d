/*
 * Adds pixel dimensions to the inherited content string; both stay 0 when their keys are absent.
 */
package com.obronix.common.newimcomponent.net.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Content of an image message (type 2): the image URL in content, and its size in pixels.
 */
@Keep
public class NWImageContent extends BaseMessageContent {
    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;
}
