/*
 * Lets Gson read loosely typed booleans. JSON true and false are kept as they are, numbers are
 * true only when their int value is above zero, and strings are true only when they equal "true"
 * ignoring case.
 */
package app.util5;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                // getAsInt drops any fraction, so 0.9 reads as false and 2 reads as true.
                return primitive.getAsInt() > 0;
            }
            if (primitive.isString()) {
                return "true".equalsIgnoreCase(primitive.getAsString());
            }
        }
        // Objects, arrays and any other value that matches none of the checks become false instead
        // of failing the parse.
        return false;
    }
}
