package com.obronix.common.newconnection.api.listener;

import com.obronix.common.newconnection.api.entity.MsgItemResEntity;

import androidx.annotation.NonNull;

/**
 * Called for every pushed message; implementers must filter by type themselves.
 */
public interface ConnMsgListener {
    void onHandleMessage(String liveId, @NonNull MsgItemResEntity msgItemResEntity);
}
