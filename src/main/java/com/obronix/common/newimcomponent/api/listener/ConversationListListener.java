/*
 * Page-load callback typed to the business's conversation entity; hasMore false means the end of
 * the list was reached and paging can stop.
 */
package com.obronix.common.newimcomponent.api.listener;

import com.obronix.common.newimcomponent.api.model.NWConversationEntity;

import java.util.List;

/**
 * Result of a conversation list page: the conversations and whether older ones remain.
 */
public interface ConversationListListener<T extends NWConversationEntity> {
    void onSuccess(List<T> conversationList, boolean hasMore);

    void onFailed(int errCode, String errMsg);
}
