package com.obronix.common.newimcomponent.api.model.request;

/**
 * Request of a conversation list page.
 */
public class NWConversationListRequest extends NvwaBaseRequest {
}
