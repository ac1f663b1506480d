/*
 * Converts between objects and JSON with one shared Gson instance. Every reader returns null for a
 * null or empty string, and also returns null instead of throwing when parsing fails; two of them
 * log the failure. Lists are read through a hand-built ParameterizedType that describes an
 * ArrayList of the given element class, because a Class object alone carries no element type.
 */
package app.json;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Class: JsonUtils<br>
 * Description: Json和对象转换 <br>
 */
public class JsonUtils {
    /**
     * Shared by all methods; Gson instances can be used from several threads.
     */
    public static final Gson gson = new Gson();

    /**
     * toJson[序列化]
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * fromJsonList[反序列化为某个类型的集合]
     */
    public static <E> List<E> fromJsonList(String jsonStr, Class<E> elementType) {
        // TextUtils.isEmpty is true for both null and "", so neither is parsed.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        List<E> object = null;
        try {
            // For example, User.class gives the type ArrayList<User>, so Gson builds User elements
            // rather than maps.
            Type type = new ListParameterizedType(elementType);
            object = gson.fromJson(jsonStr, type);
        } catch (Exception ee) {
            // 解析失败时返回 null
        }

        return object;
    }

    /**
     * fromJson[反序列化]
     */
    public static <E> E fromJson(String jsonStr, Class<E> clazz) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        E object = null;
        try {
            object = gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            // Logs the raw JSON and the target class name with the exception, then null is
            // returned.
            Log.e("IKLog", "解析json过程中发生异常: json: + " + jsonStr + " class: " + clazz.getName(), e);
        }

        return object;
    }


    /**
     * fromJsonType[反序列化]
     * 返回任意对象
     */
    @SuppressWarnings("unchecked")
    public static <E> E fromJsonType(String jsonStr, Type type) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        E object = null;
        try {
            // Unchecked cast: a mismatch between type and E only surfaces later, where the result
            // is used as E.
            object = (E) gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            Log.e("IKLog", "解析json过程中发生异常: json: + " + jsonStr + " class: " + type.toString(), e);
        }

        return object;
    }

    /**
     * Class: ListParameterizedType<br>
     * Description: 描述 ArrayList 泛型集合类型，用于反序列化 <br>
     */
    public static final class ListParameterizedType implements ParameterizedType {

        /**
         * The element type, reported as the only type argument.
         */
        public Type type;

        public ListParameterizedType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getOwnerType() {
            // No owner type, because ArrayList is a top-level class.
            return null;
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }
    }
}
