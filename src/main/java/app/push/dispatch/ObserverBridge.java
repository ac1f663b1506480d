package app.push.dispatch;

import org.json.JSONObject;

/**
 * Adapts Observable callbacks to NewMsgListener; the argument must be a JSONObject.
 */
public final class ObserverBridge {

    // Default update() behaviour for NewMsgListener: forwards the notified object to onNewMsg.
    public static void onObservableUpdate (final NewMsgListener observer, final java.util.Observable observable, final Object obj) {
        observer.onNewMsg ((JSONObject) obj);
    }
}
