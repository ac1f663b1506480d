/*
 * Process-wide hub that turns push payloads into JSONObjects and hands each to registered
 * NewMsgListeners through a java.util.Observable. dispatch parses the payload with
 * CommonUtils.parseJson, feeding a MsgDispatcher that tests each object against a filter and calls
 * dispatchMsg only for objects that pass; the default filter passes everything.
 */
package app.push.dispatch;

import java.util.Observable;

import org.json.JSONObject;

import app.util.AppLog;
import app.util.CommonUtils;
import app.channel.AppCharsets;
import java.util.function.Predicate;

import androidx.annotation.Keep;

public class MsgCenter {

    public static final MsgCenter INSTANCE;

    public final MsgObservable observable;

    /**
     * Default filter used by dispatch; callers that need to reject objects pass their own
     * predicate to dispatchWithFilter.
     */
    public final Predicate<JSONObject> filter;

    public MsgCenter () {
        this.observable = new MsgObservable ();
        this.filter = AcceptAllFilter.INSTANCE;
    }

    public static MsgCenter getInstance () {
        return MsgCenter.INSTANCE;
    }

    public void removeListener (final NewMsgListener listener) {
        this.observable.deleteObserver (listener);
    }

    public void addListener (final NewMsgListener listener) {
        // java.util.Observable ignores an observer that is already registered, so adding the same
        // listener twice still delivers each message once.
        this.observable.addObserver (listener);
    }

    @Keep
    public void dispatchMsg (final JSONObject message) {
        // notifyObservers delivers only while the changed flag is set and clears it afterwards, so
        // the flag must be raised before every notify.
        this.observable.setChanged ();
        this.observable.notifyObservers (message);
    }

    public final void dispatchWithFilter (final AppCharsets message, final Predicate<JSONObject> filter) {
        final MsgDispatcher dispatcher = new MsgDispatcher (this, filter);
        CommonUtils.parseJson (message.payload, dispatcher);
    }

    /**
     * Rejected objects are logged at debug and dropped; with the default filter this branch is
     * never reached.
     */
    public void dispatchIfMatch (final Predicate<JSONObject> filter, final JSONObject object) {
        final boolean test = filter.test (object);
        if (test) {
            this.dispatchMsg (object);
        }
        else {
            AppLog.debug ("PushMsgCenter", "发现gid不一致的消息");
        }
    }

    public final void dispatch (final AppCharsets message) {
        this.dispatchWithFilter (message, this.filter);
    }

    public static boolean matchAll (final JSONObject object) {
        return true;
    }

    static {
        INSTANCE = new MsgCenter ();
    }

    /**
     * Widens the protected setChanged to public so MsgCenter can raise the flag before notifying.
     */
    static class MsgObservable extends Observable {

        public MsgObservable () {}

        @Override
        public synchronized void setChanged () {
            super.setChanged ();
        }
    }
}
