/*
 * Common fields of private send requests: the sender's and the receiver's user info, added on top
 * of the base request. @Keep stops shrinkers from removing or renaming them.
 */
package com.obronix.common.newimcomponent.api.model.request;

import androidx.annotation.Keep;

import com.obronix.common.baselibcomponent.model.UserInfoEntity;

@Keep
public class NWBaseSendPrivateMsgRequest extends NvwaBaseRequest {

    /**
     * 消息发送者
     */
    public UserInfoEntity senderInfo;

    /**
     * 消息接收者
     */
    public UserInfoEntity receiverInfo;
}
