/*
 * Plain holder; cursor is the value a previous NWRspGroupMemberListEntity returned.
 */
package com.obronix.common.newimcomponent.api.model.request;

/**
 * A page of a group's members, from cursor.
 */
public class NWGetGroupMemberListRequest extends NvwaBaseRequest {
    public long groupId;
    public String cursor;
}
