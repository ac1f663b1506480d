/*
 * Gson model built by the sender rather than parsed: the constructor chosen decides whether uids
 * is set.
 */
package com.obronix.common.nvwaconnsdk.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.obronix.common.baselibcomponent.base.BaseDataEntity;

import java.util.List;
import java.util.Map;

/**
 * Body ("bd") of a NvwaCaltaTra message: the target user ids ("uids", only for a message to users)
 * and the caller's content ("data").
 */
@Keep
public class NvwaConnMessageBodyEntity extends BaseDataEntity {

    /**
     * Left null by the one-argument constructor; a default Gson omits null fields, so such a body
     * carries only data.
     */
    @SerializedName("uids")
    public List<Long> uids;

    /**
     * Stored by reference, so later changes to the caller's map show in this body.
     */
    @SerializedName("data")
    public Map<String, Object> data;

    /** A message to a scene. */
    public NvwaConnMessageBodyEntity(Map<String, Object> data) {
        this.data = data;
    }

    /** A message to the given users. */
    public NvwaConnMessageBodyEntity(List<Long> uids, Map<String, Object> data) {
        this.uids = uids;
        this.data = data;
    }
}
