package app.push.dispatch;

import org.json.JSONObject;

import compat.util.function.Consumer;
import compat.util.function.ConsumerUtils;
import compat.util.function.Predicate;

/**
 * Per-object callback that hands each parsed JSON object to the center, which dispatches it only
 * when the filter accepts it.
 */
public final class MsgDispatcher implements Consumer {

    private final MsgCenter center;

    private final Predicate filter;

    public MsgDispatcher (MsgCenter center, Predicate filter) {
        this.center = center;
        this.filter = filter;
    }

    @Override
    public Consumer andThen (Consumer after) {
        return ConsumerUtils.andThen (this, after);
    }

    @Override
    public final void accept (final Object obj) {
        final JSONObject object = (JSONObject) obj;
        center.dispatchIfMatch (filter, object);
    }
}
