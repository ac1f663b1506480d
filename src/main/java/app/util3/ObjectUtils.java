package app.util3;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Object内容有关的工具方法。
 */
public final class ObjectUtils {

    /**
     * 使用比较器比较两个对象；同一引用直接返回0。
     *
     * @param one  first object to compare
     * @param two  second object to compare
     * @param comp Comparator to use
     * @return negative if one is less than two, positive if one is
     * greater than two, 0 if Objects are the same
     */
    @SuppressWarnings("unchecked")
    public static <T> int compare(final T one, final T two, final Comparator<? super T> comp) {
        // The same reference, including two nulls, returns 0 without calling the comparator;
        // otherwise the comparator must handle nulls itself.
        if (one == two) {
            return 0;
        } else {
            return comp.compare(one, two);
        }
    }

    /**
     * 检查参数是否相等。如果两个参数均是NULL，也认为是相等的。
     */
    public static boolean equal(final Object a, final Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 返回对象的toString()的返回值或null的toString()。
     *
     * @param obj 对象
     * @return 如果参数为null，返回字符串"null", 否则obj.toString();
     */
    public static String toStringSafe(final Object obj) {
        return obj == null ? "null" : obj.toString();
    }

    /**
     * 深度判断两个对象是否相等。
     */
    public static boolean deepEquals(final Object o1, final Object o2) {
        // Two nulls are equal; one null and one non-null are not.
        if (o1 == null || o2 == null) {
            return o1 == o2;
        }

        // all new Array types should be explicitly listed at this point!
        // 特殊处理数组类型
        if ((o1 instanceof Object[]) && (o2 instanceof Object[])) {
            return Arrays.deepEquals((Object[]) o1, (Object[]) o2);
        }

        if ((o1 instanceof boolean[]) && (o2 instanceof boolean[])) {
            return Arrays.equals((boolean[]) o1, (boolean[]) o2);
        }

        if ((o1 instanceof byte[]) && (o2 instanceof byte[])) {
            return Arrays.equals((byte[]) o1, (byte[]) o2);
        }

        if ((o1 instanceof char[]) && (o2 instanceof char[])) {
            return Arrays.equals((char[]) o1, (char[]) o2);
        }

        if ((o1 instanceof double[]) && (o2 instanceof double[])) {
            return Arrays.equals((double[]) o1, (double[]) o2);
        }

        if ((o1 instanceof float[]) && (o2 instanceof float[])) {
            return Arrays.equals((float[]) o1, (float[]) o2);
        }

        if ((o1 instanceof int[]) && (o2 instanceof int[])) {
            return Arrays.equals((int[]) o1, (int[]) o2);
        }

        if ((o1 instanceof long[]) && (o2 instanceof long[])) {
            return Arrays.equals((long[]) o1, (long[]) o2);
        }

        if ((o1 instanceof short[]) && (o2 instanceof short[])) {
            return Arrays.equals((short[]) o1, (short[]) o2);
        }

        // Reached for non-arrays and for mismatched array types, where equals() is reference
        // equality.
        return o1.equals(o2);
    }

    /**
     * 确保对象非空。
     *
     * @param obj 一个待检查的对象。
     * @return 参数对象本身。
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * 确保对象非空。
     *
     * @param obj     一个待检查的对象。
     * @param message 输出错误消息
     * @return 参数对象本身。
     */
    public static <T> T requireNonNullWithMessage(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }


    /**
     * 获得对象的字符串或默认值。
     */
    public static String toStringOrDefault(final Object obj, final String defaultValue) {
        return obj == null ? defaultValue : obj.toString();
    }

    /**
     * 多对象的hash操作。
     */
    public static int hashAll(final Object... values) {
        // Same result as Arrays.hashCode on the varargs array; hashAll() with no arguments gives
        // 1.
        return Arrays.hashCode(values);
    }

    /** 如果对象为空，则返回0。否则，调用对象本身的hashCode()。 */
    public static int hashOf(final Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }
}
