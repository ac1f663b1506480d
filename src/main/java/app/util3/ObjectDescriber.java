/*
 * Builds debug strings for objects as the simple class name around their JSON form, and for
 * intents as the action plus extras.
 */
package app.util3;

import android.content.Intent;
import android.os.Bundle;

import app.json.JsonUtils;

public class ObjectDescriber {

    public static String describeSafely(final Object o) {
        try {
            return describe(o);
        } catch (Throwable e) {
            // Any failure in JSON conversion falls back to plain toString instead of propagating.
            return o == null ? "null" : o.toString();
        }
    }

    public static String describe(final Object o) {
        if (o == null) {
            return "null";
        }
        Class<?> clazz = o.getClass();
        String clazzName = clazz.getSimpleName();
        String contentString = JsonUtils.toJson(o);
        return clazzName + "{" + contentString + "}";
    }

    public static String describeIntent(final Intent intent) {
        if (intent == null) {
            return "null";
        }
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        return "action = [" + action + "], extras = [" + extras + "]";
    }
}
