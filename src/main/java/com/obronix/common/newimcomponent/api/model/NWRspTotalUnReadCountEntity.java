/*
 * Gson model; unreadCount keeps the int default 0 when the reply has no unread_count key.
 */
package com.obronix.common.newimcomponent.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of IMCENTER_MESSAGE_V2_UNREAD_COUNT: the total unread count.
 */
@Keep
public class NWRspTotalUnReadCountEntity<E> extends NvwaBaseEntity<E> {
    @SerializedName("unread_count")
    public int unreadCount;
}
