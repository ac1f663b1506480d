/*
 * Generic one-shot result; success may carry null, so implementations must check item before using
 * it.
 */
package com.obronix.common.newimcomponent.api.listener;

import androidx.annotation.Nullable;

/**
 * Result of a single IM request (unread count, mark read, delete, group calls, insert).
 */
public interface CommonListener<T> {
    void onSuccess(@Nullable T item);

    void onFailed(int errCode, String errMsg);
}
