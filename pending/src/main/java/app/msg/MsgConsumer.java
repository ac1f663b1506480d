package app.msg;

import org.json.JSONObject;

import t.a.a.C;
import t.a.a.u;
import t.a.a.v;

/**
 * Forwards every JSON message from the connection to the MsgCenter, which applies the session
 * filter before delivering it.
 */
public final class MsgConsumer implements v<JSONObject> {
    private final C<JSONObject> filter;
    private final MsgCenter center;

    public MsgConsumer(MsgCenter dispatcher, C<JSONObject> filter) {
        this.center = dispatcher;
        this.filter = filter;
    }

    @Override
    public void accept(JSONObject jsonObject) {
        // The filter check is left to MsgCenter so that dropped messages are logged in one place.
        center.dispatchIfMatch(filter, jsonObject);
    }

    @Override
    public v<JSONObject> a(v<? super JSONObject> after) {
        return u.a(this, after);
    }
}
