/*
 * Per-dispatch consumer binding a MsgCenter to one filter, so each JSONObject that
 * CommonUtils.parseJson produces is routed through dispatchIfMatch and reaches listeners only if
 * accepted.
 */
package app.push.dispatch;

import org.json.JSONObject;

import java.util.function.Consumer;

import java.util.function.Predicate;

public final class MsgDispatcher implements Consumer {

    private final MsgCenter center;

    private final Predicate filter;

    public MsgDispatcher (MsgCenter center, Predicate filter) {
        this.center = center;
        this.filter = filter;
    }


    @Override
    public final void accept (final Object obj) {
        final JSONObject object = (JSONObject) obj;
        center.dispatchIfMatch (filter, object);
    }
}
