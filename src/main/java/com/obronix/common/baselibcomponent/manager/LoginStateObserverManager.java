/*
 * One eagerly built instance, created when the class loads, holds the listener list.
 */
package com.obronix.common.baselibcomponent.manager;

import com.obronix.common.baselibcomponent.listener.LoginStateListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide list of LoginStateListeners. NvwaCommonService.logout calls notifyAllLoginOut, which
 * tells every listener added so far.
 */
public class LoginStateObserverManager {

    private static final LoginStateObserverManager INSTANCE = new LoginStateObserverManager();

    /**
     * Copy-on-write: notifyAllLoginOut iterates a snapshot, so adding a listener during a notify
     * neither throws nor reaches the new listener in that pass.
     */
    private final CopyOnWriteArrayList<LoginStateListener> listeners = new CopyOnWriteArrayList<>();

    public static LoginStateObserverManager getInstance() {
        return INSTANCE;
    }

    /**
     * A listener that is already in the list is not added twice.
     */
    public void addLoginStateListener(LoginStateListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void notifyAllLoginOut() {
        for (LoginStateListener listener : listeners) {
            // A listener that throws stops the loop, and the listeners after it are not told.
            listener.onLoginOut();
        }
    }
}
