/*
 * Eager, process-wide slot for one ConnectionInterface. The last set wins, and readers must handle
 * null until the first set.
 */
package com.obronix.common.newconnection.api;

/**
 * Holds the app-wide {@link ConnectionInterface} (installed by AbsConnMsgCenterManager), which
 * ConnectionDataSource and app.newconnection.impl.ConnectionManager register their listeners with.
 */
public class ConnImplManager {

    private static final ConnImplManager INSTANCE = new ConnImplManager();

    /**
     * volatile so a value set on one thread is visible to getConnectionInterface() on other
     * threads without locking.
     */
    private volatile ConnectionInterface connectionInterface;

    public static ConnImplManager getInstance() {
        return INSTANCE;
    }

    /** Null until one is set. */
    public ConnectionInterface getConnectionInterface() {
        return connectionInterface;
    }

    public void setConnectionInterface(ConnectionInterface connectionInterface) {
        this.connectionInterface = connectionInterface;
    }
}
