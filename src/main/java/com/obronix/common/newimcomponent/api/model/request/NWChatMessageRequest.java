/*
 * Plain request holder; targetId and conversationType together pick the conversation.
 */
package com.obronix.common.newimcomponent.api.model.request;

/**
 * Which conversation to load messages of.
 */
public class NWChatMessageRequest extends NvwaBaseRequest {
    public long targetId;
    public int conversationType;
}
