/*
 * Guard helpers that throw NullPointerException, IllegalArgumentException or IllegalStateException
 * when a condition fails; checkNotNull returns its argument, so it can sit inline in an
 * assignment.
 */
package app.util3.base;

/**
 * Precondition checks that throw when a caller breaks a method's contract.
 */
public final class Checks {

    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void check(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
