/*
 * Envelope fields that reply models such as PhoneBindInfoModel and SessionCheckRespondModel extend
 * with their own payload.
 */
package com.obronix.common.network.api;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * Base of the reply models: the error code and message of the envelope; dm_error 0 is success.
 */
public class BaseModel implements ProguardKeep {

    public int dm_error;

    public String error_msg;
}
