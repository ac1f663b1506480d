/*
 * Plain holder; inviter is a list of ids, so several inviters may be given.
 */
package com.obronix.common.newimcomponent.api.model.request;

import java.util.List;

/**
 * The group to join and who invited.
 */
public class NWJoinGroupRequest extends NvwaBaseRequest {
    public List<Long> inviter;
    public long groupId;
}
