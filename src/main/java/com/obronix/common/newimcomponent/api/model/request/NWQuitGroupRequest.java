/*
 * Plain holder; besides the inherited extra, groupId is its only field.
 */
package com.obronix.common.newimcomponent.api.model.request;

/**
 * The group to leave.
 */
public class NWQuitGroupRequest extends NvwaBaseRequest {
    public long groupId;
}
