/*
 * Single-method contract; ConnImplManager holds the app-wide implementation that listeners are
 * handed to.
 */
package com.obronix.common.newconnection.api;

import com.obronix.common.newconnection.api.listener.ConnMsgListener;

/**
 * Where message listeners of the long connection are registered; each registered listener gets
 * the items of the pushed messages.
 */
public interface ConnectionInterface {
    void registerConnection(ConnMsgListener listener);
}
