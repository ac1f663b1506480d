/*
 * Plain request holder; memberIds lists the members to add, and any field may be left null.
 */
package com.obronix.common.newimcomponent.api.model.request;

import java.util.List;

/**
 * A group to create: members, name, portrait; uid makes the request id.
 */
public class NWCreateGroupRequest extends NvwaBaseRequest {
    public List<Long> memberIds;
    public String groupName;
    public String portrait;
    public String uid;
}
