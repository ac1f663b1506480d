/*
 * Singleton predicate that passes every push JSONObject through by delegating to
 * MsgCenter.matchAll, which always returns true.
 */
package app.push.dispatch;

import org.json.JSONObject;

import java.util.function.Predicate;


public final class AcceptAllFilter implements Predicate {

    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter ();

    private AcceptAllFilter () {}




    @Override
    public final boolean test (Object obj) {
        return MsgCenter.matchAll ((JSONObject) obj);
    }
}
