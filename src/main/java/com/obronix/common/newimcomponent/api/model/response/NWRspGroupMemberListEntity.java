/*
 * Gson model of one member page; M is the business's member type, so the caller's type token
 * decides how the entries are parsed.
 */
package com.obronix.common.newimcomponent.api.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.obronix.common.newimcomponent.api.model.NvwaBaseEntity;

import java.util.List;

/**
 * Reply of IMCENTER_MESSAGE_V2_GROUP_MEMBERS: a page of members (of the business type M) and the cursor of the next page.
 */
@Keep
public class NWRspGroupMemberListEntity<E, M> extends NvwaBaseEntity<E> {
    @SerializedName("members")
    public List<M> members;

    /**
     * Pass this into the next NWGetGroupMemberListRequest to continue paging.
     */
    @SerializedName("cursor")
    public String cursor;
}
