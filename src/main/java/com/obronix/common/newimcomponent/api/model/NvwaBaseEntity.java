/*
 * E is the business's extra type; extra stays null when the reply carries no extra key.
 */
package com.obronix.common.newimcomponent.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the IM replies: the business's own extra data that the server echoes as "extra".
 */
@Keep
public class NvwaBaseEntity<E> {
    @SerializedName("extra")
    public E extra;
}
