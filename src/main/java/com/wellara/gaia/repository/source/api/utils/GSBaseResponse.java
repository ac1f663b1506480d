package com.wellara.gaia.repository.source.api.utils;

/**
 * Envelope of the app's HTTP replies: {"dm_error":0,"error_msg":"","data":{...}}; dm_error 0 means
 * success.
 */
public class GSBaseResponse<T> {

    public int dm_error;

    public String error_msg;

    public T data;

    public boolean isSuccess() {
        return dm_error == 0;
    }
}
