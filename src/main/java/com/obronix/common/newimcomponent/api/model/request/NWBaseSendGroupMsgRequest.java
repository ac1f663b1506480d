/*
 * Common fields of group send requests: the sender's user info and the group id, added on top of
 * the base request, which holds the extra data.
 */
package com.obronix.common.newimcomponent.api.model.request;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;

public class NWBaseSendGroupMsgRequest extends NvwaBaseRequest {

    /**
     * 发送消息发送者
     */
    public UserInfoEntity senderInfo;

    /**
     * 群ID
     */
    public long targetId;
}
