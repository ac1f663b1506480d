/*
 * Converts service info to and from JSON through one shared Gson built lazily by GsonSupplier.
 * That Gson handles server lists with TypedListAdapter, which fetches element adapters back from
 * the same shared supplier.
 */
package app.serviceinfo;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavatro.ingkee.base.utils.guava.Suppliers;
import com.obronix.common.serviceinfo.model.ServiceInfoModel;

import androidx.annotation.NonNull;

import app.util3.function.Supplier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServiceInfoJson {

    /**
     * Memoized so the Gson is built once, and wrapped so that get calls are synchronized.
     */
    public static final Supplier<Gson> GSON_SUPPLIER = Suppliers.synchronizedSupplier(Suppliers.memoize(new GsonSupplier()));

    public static Supplier getGsonSupplier() {
        return GSON_SUPPLIER;
    }

    public static String toJson(@NonNull Object obj) {
        return GSON_SUPPLIER.get().toJson(obj);
    }

    /**
     * Any parse error returns null, and Gson also returns null for null or empty input;
     * ServiceInfoStore treats both as no stored info.
     */
    public static ServiceInfoModel fromJson(String json) {
        try {
            return GSON_SUPPLIER.get().fromJson(json, ServiceInfoModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads and writes a JSON array of T; subclasses supply only the element class.
     */
    abstract static class TypedListAdapter<T> extends TypeAdapter<List<T>> {

        public TypedListAdapter() {
        }

        public abstract Class<T> getElementClass();

        /**
         * Resolved at read or write time, not in the constructor, because this adapter is created
         * while the shared Gson is still being built.
         */
        private TypeAdapter<T> getElementAdapter() {
            return ((Gson) getGsonSupplier().get()).getAdapter(getElementClass());
        }

        @Override
        public void write(JsonWriter writer, List<T> list) throws IOException {
            // A null list writes a JSON null for that field.
            if (list != null) {
                writer.beginArray();
                for (T element : list) {
                    getElementAdapter().write(writer, element);
                }
                writer.endArray();
            } else {
                writer.nullValue();
            }
        }

        @Override
        public List<T> read(JsonReader reader) throws IOException {
            // JSON null becomes a null list, not an empty one: null gives null, while [] gives an
            // empty list.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            List<T> result = new ArrayList<>();
            // Expects a JSON array or null; a JSON object here throws IOException.
            reader.beginArray();
            while (reader.hasNext()) {
                T element = getElementAdapter().read(reader);
                result.add(element);
            }
            reader.endArray();
            return result;
        }
    }
}
