/*
 * Holds one lazily built Gson shared by all callers, with BooleanDeserializer registered for both
 * Boolean and boolean so primitive fields get the same lenient parsing.
 */
package app.util5;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局公用Gson
 *
 */
public class GsonHolder {

    public static volatile Gson gson;

    public static Gson getGson() {

        // Double-checked locking on a volatile field builds the instance only once, even when the
        // first calls race.
        if (gson == null) {
            synchronized (GsonHolder.class) {
                if (gson == null) {
                    BooleanDeserializer booleanDeserializer = new BooleanDeserializer();
                    gson = new GsonBuilder().registerTypeAdapter(Boolean.class, booleanDeserializer)
                            .registerTypeAdapter(boolean.class, booleanDeserializer)
                            .create();
                }
            }
        }
        return gson;
    }
}
