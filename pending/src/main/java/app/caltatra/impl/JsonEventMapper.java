package app.caltatra.impl;

import org.json.JSONObject;

import t.a.a.w;
import t.a.a.x;

/**
 * Maps a message header object to its "ev" field, or to "" when the field is absent.
 */
public final class JsonEventMapper implements x<JSONObject, String> {
    @Override
    public String apply(JSONObject jsonObject) {
        return jsonObject.optString("ev");
    }

    @Override
    public x a(x other) {
        return w.a(this, other);
    }

    @Override
    public x b(x other) {
        return w.b(this, other);
    }
}
