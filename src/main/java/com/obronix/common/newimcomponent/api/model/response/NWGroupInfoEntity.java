/*
 * Gson model mapping snake_case reply keys onto group fields; group_id becomes groupId and owner
 * becomes ownerId.
 */
package com.obronix.common.newimcomponent.api.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.obronix.common.newimcomponent.api.model.NvwaBaseEntity;

/**
 * Reply of IMCENTER_MESSAGE_V2_CREATE_GROUP: the group made.
 */
@Keep
public class NWGroupInfoEntity<E> extends NvwaBaseEntity<E> {
    @SerializedName("group_id")
    public long groupId;

    @SerializedName("name")
    public String name;

    /**
     * The owner's user id as a number; it is 0 when the reply has no owner key.
     */
    @SerializedName("owner")
    public long ownerId;

    @SerializedName("portrait")
    public String portrait;
}
