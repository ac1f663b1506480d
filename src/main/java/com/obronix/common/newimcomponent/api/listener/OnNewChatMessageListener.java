/*
 * Push-style callback typed to the business's message entity; each call hands over a batch, not a
 * single message.
 */
package com.obronix.common.newimcomponent.api.listener;

import com.obronix.common.newimcomponent.api.model.NWChatMessageEntity;

import java.util.List;

/**
 * Told of messages that arrive for the open conversation (pushes and polls).
 */
public interface OnNewChatMessageListener<T extends NWChatMessageEntity<?>> {
    void onNewMessage(List<T> list);
}
