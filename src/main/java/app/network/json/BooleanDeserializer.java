/*
 * Gson deserializer that reads loosely typed JSON as a Boolean instead of failing. Booleans pass
 * through, numbers are true only above zero, and strings are true only when they equal "true"
 * ignoring case.
 */
package app.network.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Boolean类型解析器
 */
public class BooleanDeserializer implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Objects, arrays and JSON null are not primitives, so they all read as false.
        if (!element.isJsonPrimitive()) {
            return false;
        }

        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        } else if (primitive.isNumber()) {
            int value = primitive.getAsInt();
            return value > 0;
        } else if (primitive.isString()) {
            String value = primitive.getAsString();
            // "TRUE" gives true, but "1" and "yes" give false, because a numeric string is not
            // treated as a number.
            return "true".equalsIgnoreCase(value);
        }
        return false;
    }
}
