/*
 * Gson model of a group: its id, name, owner id and portrait, read from the keys group_id, name,
 * owner and portrait.
 */
package com.obronix.common.newimcomponent.domain.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GroupInfoEntity {

    @SerializedName("group_id")
    public int groupId;

    @SerializedName("name")
    public String name;

    @SerializedName("owner")
    public int ownerId;

    @SerializedName("portrait")
    public String portrait;


}
