/*
 * Builds a Gson that parses a base class into one of several registered subclasses, chosen by a
 * string read from a type field. SubtypeBuilder fills the shared registry, and build creates the
 * Gson with a SubtypeDeserializer for targetClass, plus a FallbackDeserializer for targetType when
 * that is set. The fallback reads the type field of an enclosing object and parks it in a
 * thread-local. Nested targetClass values then resolve by that outer value when they lack their
 * own type field, or always in strict mode. build must run before fromJson2, fromJsonType or
 * getCachedGson.
 */
package app.message;

import app.util5.BooleanDeserializer;
import app.util5.GsonHolder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public class SubtypeGsonBuilder<T> {
    
    /**
     * Maps type-field values, as strings, to the subclass to parse; the default subtype is stored
     * here too.
     */
    public HashMap<String, Class<? extends T>>      subtypes = new HashMap<>();
    /**
     * Class handled by SubtypeDeserializer; build refuses to run while it is null.
     */
    public Class<T>                                 targetClass;
    /**
     * Optional wrapping type handled by FallbackDeserializer; it is registered only when non-null.
     */
    public Type                                     targetType;
    /**
     * JSON key whose value selects the subtype. The fallback reads it on the outer object, and the
     * subtype deserializer reads it on each target object.
     */
    public String                                   typeField;
    /**
     * Type value recorded by FallbackDeserializer; the per-thread copy is read when strict or
     * when the field is absent.
     */
    public String                                   typeValue;
    /**
     * Kept per thread, so concurrent parses do not see each other's outer type value.
     */
    private final ThreadLocal<String>               currentTypeValue = new ThreadLocal<>();
    
    /**
     * Back reference set by the SubtypeBuilder constructor; getCachedGson uses it to reach the
     * deserializer.
     */
    public SubtypeBuilder<T>                        builder;

    /**
     * Gson created by build with both adapters; fromJson2, fromJsonType and subtype parsing use
     * it.
     */
    public Gson                                     gson;
    public Gson                                     cachedGson;

    /**
     * When true, SubtypeDeserializer ignores the object's own type field and uses only the
     * thread-local value.
     */
    public boolean                                  strict;
    
    public static class SubtypeBuilder<T> {
        /**
         * Key of the fallback subtype for unregistered values. It matches nothing until
         * putSubtypeWithJson replaces it or a subtype is put under this literal key.
         */
        public String                               defaultType = "default_type";
        public Class<? extends T>                   defaultClass;
        
        public SubtypeDeserializer                  subtypeDeserializer;
        public SubtypeGsonBuilder<T>                registry;

        /**
         * Optional fixed JSON that is parsed instead of the input whenever the default subtype is
         * used.
         */
        public JSONObject jsonObject;

        /**
         * Creates the registry and links it back, so every setter writes straight into the object
         * build returns.
         */
        public SubtypeBuilder() {
            registry = new SubtypeGsonBuilder<>();
            registry.builder = this;
        }
        
        public SubtypeBuilder<T> setStrict(boolean strict) {
            registry.strict = strict;
            return this;
        }
        
        public SubtypeBuilder<T> putSubtype(String typeValue, Class<? extends T> clz) {
            registry.subtypes.put(typeValue, clz);
            return this;
        }

        /**
         * No-op hook invoked after each subtype parse; a subclass can override it to see the
         * object and its type value.
         */
        public void onSubtypeParsed(T object, String typeValue) {

        }

        /**
         * No-op hook invoked after each fallback parse of targetType.
         */
        public void onDefaultParsed(Object object, String typeValue) {

        }

        /**
         * Makes typeValue the default subtype and also registers it normally. E.g. "1" mapped to a
         * class means both an explicit "1" and any unknown value parse as that class.
         */
        public SubtypeBuilder<T> putSubtypeWithJson(String typeValue,
                                                    Class<? extends T> clz, JSONObject jsonObject) {
            defaultType = typeValue;
            defaultClass = clz;
            this.jsonObject = jsonObject;
            registry.subtypes.put(typeValue, clz);
            return this;
        }
        
        public SubtypeBuilder<T> setTypeField(String typeField) {
            registry.typeField = typeField;
            return this;
        }
        
        public SubtypeBuilder<T> setTargetClass(Class<T> targetT) {
            registry.targetClass = targetT;
            return this;
        }

        public SubtypeBuilder<T> setTargetType(Type targetType) {
            registry.targetType = targetType;
            return this;
        }
        
        public SubtypeGsonBuilder<T> build() {
            subtypeDeserializer = new SubtypeDeserializer(registry);
            GsonBuilder builder = new GsonBuilder();
            if (registry.targetClass == null) {
                throw new IllegalStateException("targetClass can not be Null: " );
            }
            BooleanDeserializer deserilizer = new BooleanDeserializer();
            builder.registerTypeAdapter(Boolean.class, deserilizer)
                    .registerTypeAdapter(boolean.class, deserilizer);
            builder.registerTypeAdapter(registry.targetClass, subtypeDeserializer);

            // The fallback adapter is added only when a targetType was given.
            if (registry.targetType != null) {
                builder.registerTypeAdapter(registry.targetType, new FallbackDeserializer(registry));
            }
            registry.gson = builder.create();
            return registry;
        }

        /**
         * JSON null becomes the empty string; numbers give their text, so 3 and "3" both select
         * key "3".
         */
        private String elementToString(JsonElement e) {
            return e.isJsonNull() ? "" : e.getAsString();
        }

        private boolean hasSubtype(String typeValue) {
            return registry.subtypes.containsKey(typeValue);
        }

        private boolean hasDefaultType(){
            return registry.subtypes.containsKey(defaultType);
        }

        private SubtypeDeserializer getSubtypeDeserializer() {
            return subtypeDeserializer;
        }

        private class SubtypeDeserializer implements JsonDeserializer<T> {

            public final SubtypeGsonBuilder<T> registry;

            public SubtypeDeserializer(SubtypeGsonBuilder<T> config) {
                this.registry = config;
            }

            @Override
            public T deserialize(JsonElement json,
                                 Type typeOfT,
                                 JsonDeserializationContext context) throws JsonParseException {
                Gson       gson = registry.gson;

                // The cast requires every targetClass value to be a JSON object; typeElement is
                // null when the key is absent.
                final JsonElement typeElement = ((JsonObject) json).get(registry.typeField);
                String typeValue;
                if (registry.strict) {
                    typeValue = registry.getTypeValue();
                } else if (typeElement != null) {
                    typeValue = elementToString(typeElement);
                } else {
                    typeValue = registry.getTypeValue();
                }

                // Unknown values, including the empty string from a JSON null, fall back to the
                // default subtype, or yield null when none is registered.
                if (!hasSubtype(typeValue)) {
                    // unregistered type: parse as the default subtype, if one is registered
                    if (hasDefaultType()) {
                        Class defaultClass = registry.subtypes.get(defaultType);
                        // Same recursion guard as for registered subtypes below.
                        Gson gs = typeOfT.equals(defaultClass) ? GsonHolder.getGson() : gson;
                        T ff;
                        // With a fixed jsonObject, the input is ignored and that object's text is
                        // parsed instead.
                        if(jsonObject == null){
                            ff = (T) gs.fromJson(json, defaultClass);
                        }else{
                            ff = (T) gs.fromJson(jsonObject.toString(), defaultClass);
                        }
                        onSubtypeParsed(ff,typeValue);
                        return ff;
                    }

                    return null;
                }
                Class<? extends T> clz = registry.subtypes.get(typeValue);
                // If the requested type is the subtype class itself, registry.gson would call this
                // deserializer again. E.g. BaseMessageContent registered as its own default would
                // do this, so the GsonHolder instance is used instead.
                final Gson gs = typeOfT.equals(clz) ? GsonHolder.getGson() : gson;
                T t = gs.fromJson(json, clz);
                onSubtypeParsed(t,typeValue);
                return t;
            }

        }

        /**
         * Parses the targetType wrapper while publishing the wrapper's type value to nested
         * targetClass parses.
         */
        private class FallbackDeserializer implements JsonDeserializer<Object> {

            public final SubtypeGsonBuilder    registry;

            public FallbackDeserializer(SubtypeGsonBuilder config) {
                this.registry = config;
            }

            @Override
            public Object deserialize(JsonElement json,
                                      Type typeOfT,
                                      JsonDeserializationContext context) throws JsonParseException {

                // cachedGson has no adapter for targetType, so parsing targetType below does not
                // re-enter this deserializer.
                final Gson gson = registry.getCachedGson();
                final JsonObject jsonObject = (JsonObject) json;
                String typeValue = null;
                if (jsonObject.has(registry.typeField)) {
                    typeValue = elementToString(jsonObject.get(registry.typeField));
                }
                // Saves the value of any enclosing fallback parse; the finally block restores it,
                // so nesting and exceptions leave the thread-local unchanged.
                final String previous = registry.getTypeValue();
                registry.setTypeValue(typeValue);
                try {
                    // The wrapper is parsed when its type is registered or a default exists;
                    // otherwise the whole value becomes null. A missing type field gives null,
                    // which matches no key unless a null key was put.
                    if (hasSubtype(typeValue) ||
                            hasDefaultType()) {
                        Object fallback = gson.fromJson(json, registry.targetType);
                        onDefaultParsed(fallback,typeValue);
                        return fallback;
                    } else {
                        return null;
                    }
                } finally {
                    registry.setTypeValue(previous);
                }
            }
            
        }
    }
    
    
    /**
     * Built on the first call and reused afterwards; relies on build having already created the
     * SubtypeDeserializer.
     */
    public Gson getCachedGson() {
        if (cachedGson == null) {
            BooleanDeserializer deserilizer = new BooleanDeserializer();
            cachedGson = new GsonBuilder()
                    .registerTypeAdapter(targetClass, getBuilder().getSubtypeDeserializer())
                    .registerTypeAdapter(boolean.class, deserilizer)
                    .registerTypeAdapter(Boolean.class, deserilizer)
                    .create();
        }
        return cachedGson;
    }
    
    private SubtypeBuilder<T> getBuilder() {
        return builder;
    }

    public SubtypeGsonBuilder() {

    }

    private String getTypeValue() {
        return currentTypeValue.get();
    }

    /**
     * A null value clears the thread-local instead of storing null; the public typeValue mirror is
     * updated either way.
     */
    private void   setTypeValue(String typeValue) {
        if (typeValue == null) {
            currentTypeValue.remove();
        } else {
            currentTypeValue.set(typeValue);
        }
        this.typeValue = typeValue;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Parses with the Gson from build, so targetClass and targetType values inside classOfT go
     * through the subtype logic.
     */
    public <V> V fromJson2(String element, Class<V> classOfT) {
        return gson.fromJson(element, classOfT);
    }
    
    public <V> V fromJsonType(String element, Type typeOfT){
        return gson.fromJson(element, typeOfT);
    }

    /**
     * Includes the default subtype, since it is stored in the same map.
     */
    public int   subtypeCount() { return subtypes.size(); }

}
