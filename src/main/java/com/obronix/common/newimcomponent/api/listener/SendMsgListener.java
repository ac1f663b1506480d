/*
 * Callback for sending one chat message entity, reporting the sending, success and failure states;
 * onFailed carries an integer error code and text, and its item may be null.
 */
package com.obronix.common.newimcomponent.api.listener;

import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import androidx.annotation.Nullable;

public interface SendMsgListener<T extends NWChatMessageEntity<?>> {
    void onSuccess(T item);

    void onFailed(int errCode, String errMsg, @Nullable T item);

    void onSending(T item);
}
