/*
 * Eager, process-wide holder reached through getInstance(). The atom and service-info
 * implementations are final and fixed for the life of the process; only the connection
 * implementation can be swapped.
 */
package com.obronix.common.core.third;

/**
 * Holds the implementations NvwaCommonServiceImpl drives: the atom (device) parameters, the
 * service-info table and the long connection. The atom and service-info ones are the defaults
 * (DefaultAtomImpl, ServiceInfoImpl); the connection one is DefaultConnectionImpl, which can be
 * replaced with setConnectionInterface.
 */
public class ThirdLibFactory {

    private static final ThirdLibFactory INSTANCE = new ThirdLibFactory();

    private final AtomInterface atomInterface = new DefaultAtomImpl();
    private final ServiceInfoInterface serviceInfoInterface = new ServiceInfoImpl();
    /**
     * volatile so a replacement set on one thread is seen by later getConnectionInterface() calls
     * on other threads. Null is accepted, and the getter then returns null.
     */
    private volatile ConnectionInterface connectionInterface = new DefaultConnectionImpl();

    public static ThirdLibFactory getInstance() {
        return INSTANCE;
    }

    public AtomInterface getAtomInterface() {
        return atomInterface;
    }

    public ServiceInfoInterface getServiceInfoInterface() {
        return serviceInfoInterface;
    }

    public ConnectionInterface getConnectionInterface() {
        return connectionInterface;
    }

    public void setConnectionInterface(ConnectionInterface connectionInterface) {
        this.connectionInterface = connectionInterface;
    }
}
