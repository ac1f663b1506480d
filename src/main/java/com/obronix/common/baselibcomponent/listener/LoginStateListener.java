/*
 * A single-method callback, so it can be written as a lambda.
 */
package com.obronix.common.baselibcomponent.listener;

/**
 * Told by LoginStateObserverManager when the user logs out.
 */
public interface LoginStateListener {

    void onLoginOut();
}
