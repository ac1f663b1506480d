/*
 * Plain holder naming the group by id; groupId is 0 when unset.
 */
package com.obronix.common.newimcomponent.api.model.request;

/**
 * The group to dismiss.
 */
public class NWDismissGroupRequest extends NvwaBaseRequest {
    public long groupId;
}
