package app.push.dispatch;

import org.json.JSONObject;

import compat.util.function.Predicate;
import compat.util.function.PredicateUtils;

/**
 * Singleton filter whose test always returns true, so every push object reaches listeners. Any
 * non-JSONObject argument fails the cast first.
 */
public final class AcceptAllFilter implements Predicate {

    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter ();

    private AcceptAllFilter () {}

    @Override
    public Predicate and (Predicate other) {
        return PredicateUtils.and (this, other);
    }

    @Override
    public Predicate or (Predicate other) {
        return PredicateUtils.or (this, other);
    }

    @Override
    public Predicate negate () {
        return PredicateUtils.negate (this);
    }

    @Override
    public final boolean test (Object obj) {
        return MsgCenter.matchAll ((JSONObject) obj);
    }
}
