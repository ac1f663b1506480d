/*
 * Gson model; the msgs key fills messages, whose entries stay raw JsonElements to be parsed later
 * into the business's message type. has_more defaults to false when it is absent.
 */
package com.obronix.common.newimcomponent.domain.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of IMCENTER_MESSAGE_V2_FIRST_SCREEN: the newest messages of one conversation and whether
 * older ones remain.
 */
@Keep
public class RspFirstScreenEntity {
    @SerializedName("msgs")
    public List<JsonElement> messages;

    @SerializedName("has_more")
    public boolean hasMore;
}
