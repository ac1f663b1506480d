/*
 * Plain holder; targetId plus conversationType identify the conversation to remove.
 */
package com.obronix.common.newimcomponent.api.model.request;

/**
 * The conversation to delete.
 */
public class NWDeleteConversationRequest extends NvwaBaseRequest {
    public long targetId;
    public int conversationType;
}
