/*
 * Gson maps the short wire keys onto readable fields; a key absent from the item leaves its field
 * null.
 */
package com.obronix.common.newconnection.api.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a pushed message's "ms" array: its type ("tp") and body ("bd"), plus the scene id
 * ("liveid") of the enclosing message, which the observers copy onto each item.
 */
@Keep
public class MsgItemResEntity {
    @SerializedName("tp")
    public String type;

    /** The body as JSON; toString gives its JSON text. */
    @SerializedName("bd")
    public JsonElement body;

    /**
     * Null until filled, either from a liveid key in the JSON or by an observer's copy.
     */
    @SerializedName("liveid")
    public String liveid;
}
