/*
 * Bridges java.util.Observer notifications to a typed callback, so subclasses implement only
 * onMessage.
 */
package com.obronix.common.newconnection.api;

import org.json.JSONObject;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer of a message centre (AbsConnMsgCenterManager): unpacks each notified
 * {@link ConnMessage} into its event name and JSON and passes them to {@link #onMessage}.
 */
public abstract class BaseMsgObserver implements Observer {

    @Override
    public void update(Observable observable, Object arg) {
        // Arguments that are not a ConnMessage, null included, are dropped, so onMessage never
        // sees them.
        if (arg instanceof ConnMessage) {
            ConnMessage msg = (ConnMessage) arg;
            onMessage(msg.event, msg.data);
        }
    }

    public abstract void onMessage(String event, JSONObject obj);
}
