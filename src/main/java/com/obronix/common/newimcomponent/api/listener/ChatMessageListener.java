/*
 * Page-load callback typed to the business's message entity; hasMore false means no older messages
 * are left to request.
 */
package com.obronix.common.newimcomponent.api.listener;

import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import java.util.List;

/**
 * Result of a chat message page: the messages and whether older ones remain.
 */
public interface ChatMessageListener<T extends NWChatMessageEntity<?>> {
    void onSuccess(List<T> messageList, boolean hasMore);

    void onFailed(int errCode, String errMsg);
}
