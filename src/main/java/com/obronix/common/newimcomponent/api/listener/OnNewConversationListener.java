/*
 * Push-style callback typed to the business's conversation entity; each call carries a batch of
 * changed conversations.
 */
package com.obronix.common.newimcomponent.api.listener;

import com.obronix.common.newimcomponent.api.model.NWConversationEntity;

import java.util.List;

/**
 * Told of conversations that changed since the last sync.
 */
public interface OnNewConversationListener<T extends NWConversationEntity> {
    void onNewConversation(List<T> conversationList);
}
