/*
 * Static comparison predicates used by the stream code. Each one compares as exact longs when both
 * operands are boxed whole numbers, and as doubles otherwise, using the helper whole to decide.
 */
package app.stream;

/**
 * Compares two Numbers of any boxed kind: whole numbers (Byte, Short, Integer, Long) by their long
 * values, any other pair by their double values. The Number predicates pass their fixed operand
 * first, so greater(a, b) reads "a greater than b".
 */
public final class Numbers {

    private Numbers() {
    }

    public static boolean equal(final Number a, final Number b) {
        // Longs keep whole numbers exact: 9007199254740993L and 9007199254740992L are equal as
        // doubles but not as longs. A mixed pair such as Integer 1 and Double 1.0 is compared by
        // double and is equal. A null operand throws NullPointerException.
        return whole(a) && whole(b) ? a.longValue() == b.longValue() : a.doubleValue() == b.doubleValue();
    }

    public static boolean greater(final Number a, final Number b) {
        return whole(a) && whole(b) ? a.longValue() > b.longValue() : a.doubleValue() > b.doubleValue();
    }

    public static boolean greaterOrEqual(final Number a, final Number b) {
        return whole(a) && whole(b) ? a.longValue() >= b.longValue() : a.doubleValue() >= b.doubleValue();
    }

    public static boolean less(final Number a, final Number b) {
        return whole(a) && whole(b) ? a.longValue() < b.longValue() : a.doubleValue() < b.doubleValue();
    }

    public static boolean lessOrEqual(final Number a, final Number b) {
        return whole(a) && whole(b) ? a.longValue() <= b.longValue() : a.doubleValue() <= b.doubleValue();
    }

    private static boolean whole(final Number n) {
        // Other Number kinds, such as BigInteger or AtomicLong, are not listed here, so they
        // compare by double. Any comparison involving a NaN double gives false.
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }
}
