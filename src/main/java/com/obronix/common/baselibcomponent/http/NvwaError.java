/*
 * Plain error holder whose public fields can also be written directly, so the getters return
 * whatever was last stored.
 */
package com.obronix.common.baselibcomponent.http;

/**
 * A failed request or SDK call: the server's dm_error code (or -1 for a local failure) and its
 * message.
 */
public class NvwaError {

    public int errorCode;
    public String errorMessage;

    public NvwaError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Gives, for example, NvwaError{errorCode=-1, errorMessage=null} for a local failure with
        // no message.
        return "NvwaError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
