package com.obronix.common.newimcomponent.api.model.request;

/**
 * Request of the total unread count.
 */
public class NWTotalUnreadCountRequest extends NvwaBaseRequest {
}
