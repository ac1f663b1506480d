/*
 * Read-only accessors; E is the type of the parsed payload that getResultEntity returns.
 */
package com.obronix.common.baselibcomponent.http;

/**
 * A parsed HTTP reply as the components see it: success, error code and message, the raw text and
 * the parsed payload.
 */
public interface HttpResponse<E> {

    int getErrorCode();

    String getErrorMessage();

    String getRawResult();

    E getResultEntity();

    boolean isSuccess();
}
