/*
 * Every IM request class inherits this single untyped field from here.
 */
package com.obronix.common.newimcomponent.api.model.request;

/**
 * Base of the IM requests: the business's extra data, sent with the request as "extra".
 */
public class NvwaBaseRequest {
    public Object extra;
}
