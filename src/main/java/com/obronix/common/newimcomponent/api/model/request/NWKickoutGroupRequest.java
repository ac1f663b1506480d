/*
 * Plain holder; groupId and memberId together name who leaves which group.
 */
package com.obronix.common.newimcomponent.api.model.request;

/**
 * The member to take out of the group.
 */
public class NWKickoutGroupRequest extends NvwaBaseRequest {
    public long groupId;
    public long memberId;
}
