/*
 * Adapts MsgCenter to a Consumer of JSONObject: each accepted object goes to dispatchIfMatch
 * together with the session filter fixed at construction.
 */
package app.msg;

import org.json.JSONObject;

import java.util.function.Predicate;

import java.util.function.Consumer;

public final class MsgConsumer implements Consumer<JSONObject> {
    private final Predicate<JSONObject> filter;
    private final MsgCenter center;

    public MsgConsumer(MsgCenter dispatcher, Predicate<JSONObject> filter) {
        this.center = dispatcher;
        this.filter = filter;
    }

    @Override
    public void accept(JSONObject jsonObject) {
        center.dispatchIfMatch(filter, jsonObject);
    }

}
