/*
 * Reads the event name from the "ev" key of a message body, giving an empty string when that key
 * is absent.
 */
package app.caltatra.impl;

import org.json.JSONObject;

import java.util.function.Function;

public final class JsonEventMapper implements Function<JSONObject, String> {
    @Override
    public String apply(JSONObject jsonObject) {
        return jsonObject.optString("ev");
    }
}
