/*
 * Plain holder; targetId plus conversationType pick the conversation, as in the delete request.
 */
package com.obronix.common.newimcomponent.api.model.request;

/**
 * The conversation to mark read.
 */
public class NWMarkConversationReadRequest extends NvwaBaseRequest {
    public long targetId;
    public int conversationType;
}
