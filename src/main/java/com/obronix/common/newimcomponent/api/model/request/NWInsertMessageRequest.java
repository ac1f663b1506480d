/*
 * Pairs a content object of any BaseMessageContent subtype with its custom content type number.
 * Unlike the send requests, it extends no base request and has no builder.
 */
package com.obronix.common.newimcomponent.api.model.request;

import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

public class NWInsertMessageRequest<C extends BaseMessageContent> {
    /**
     * 消息内容
     */
    public C content;

    /**
     * 自定义消息的消息类型
     */
    public int customContentType;
}
