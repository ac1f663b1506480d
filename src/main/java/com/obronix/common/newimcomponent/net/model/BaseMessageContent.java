/*
 * Gson model whose one content string means different things per message type; richer content
 * types subclass it.
 */
package com.obronix.common.newimcomponent.net.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A message's content as sent and stored ("content"): the text of a text message, the URL of an
 * image; subclasses registered with NvwaImService.registerContentType add their own fields.
 */
@Keep
public class BaseMessageContent {
    @SerializedName("content")
    public String content;
}
