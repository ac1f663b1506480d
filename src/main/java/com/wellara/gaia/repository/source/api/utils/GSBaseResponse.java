/*
 * Wraps every endpoint's reply body in one envelope, with data typed per endpoint.
 */
package com.wellara.gaia.repository.source.api.utils;

import com.obronix.common.network.api.BaseModel;

/**
 * Envelope of the app's HTTP replies: {"dm_error":0,"error_msg":"","data":{...}}; dm_error 0 means
 * success (dm_error and error_msg are BaseModel's).
 */
public class GSBaseResponse<T> extends BaseModel {

    public T data;

    public boolean isSuccess() {
        // Only dm_error decides success, so a success may still leave data null.
        return dm_error == 0;
    }
}
