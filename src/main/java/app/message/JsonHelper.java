/*
 * Wraps a Gson from GsonHolder behind a shared instance for plain JSON conversion. It also parses
 * message content whose concrete class depends on a type field, using the classes in
 * MessageContentRegistry.
 */
package app.message;

import app.chat.conversation2.MessageContentRegistry;
import app.util5.GsonHolder;

import com.google.gson.Gson;
import com.obronix.common.baselibcomponent.util.Singleton;
import com.obronix.common.newimcomponent.net.model.BaseMessageContent;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonHelper {
    /**
     * Holder whose create method builds the JsonHelper that getInstance returns.
     */
    public static Singleton<JsonHelper> singleton = new JsonHelperSingleton();

    public Gson gson = GsonHolder.getGson();

    public static JsonHelper getInstance() {
        return singleton.get();
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Builds a new SubtypeGsonBuilder on every call. defaultType is handed over as the targetType,
     * so the fallback deserializer handles it.
     */
    public <T> T fromJsonWithSubtypes(String element, Class<T> defaultClass, Class defaultType, String typeField) {
        final SubtypeGsonBuilder.SubtypeBuilder<BaseMessageContent> builder =
                new SubtypeGsonBuilder.SubtypeBuilder<BaseMessageContent>()
                        .setTypeField(typeField)
                        .setTargetClass(BaseMessageContent.class)
                        .setTargetType((Type) defaultType);
        final Map<Integer, Class<? extends BaseMessageContent>> classes = MessageContentRegistry.getInstance().getContentClasses();

        // Each registry class is registered under its integer key as a string, e.g. key 3 becomes
        // "3".
        for (Map.Entry<Integer, Class<? extends BaseMessageContent>> contentEntry : classes.entrySet()) {
            builder.putSubtype(String.valueOf(contentEntry.getKey()), contentEntry.getValue());
        }
        // Type "1" is then set as the default subtype, mapped to BaseMessageContent, and this
        // replaces any registry class under key 1. The null JSON means unknown types parse their
        // own input.
        SubtypeGsonBuilder<BaseMessageContent> subtypeGsonBuilder =
                builder.putSubtypeWithJson(String.valueOf(1), BaseMessageContent.class, null).build();
        // element is parsed as defaultClass through the subtype-aware Gson, so targetClass and
        // targetType values inside it are resolved by type field.
        return subtypeGsonBuilder.fromJson2(element, defaultClass);
    }

    public Gson getGson() {
        return gson;
    }
}
