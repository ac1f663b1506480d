/*
 * Assertion and warning helpers that act only in debuggable builds, as read once into DEBUG. In
 * release every method returns at once, and the formatted variants never build their messages. The
 * three formatted assert methods behave the same as each other, and so do the three plain ones.
 */
package app.storage;

import android.util.Log;

import app.util3.AppEnv;

/**
 * 仅在 debug 下生效的断言工具
 */
public class ContractValidator {

    /**
     * Evaluated once when the class is initialized, so later changes to the debuggable state are
     * not seen.
     */
    public static final boolean DEBUG = AppEnv.isDebuggable();

    public static void assertFormatted(boolean expression, java.lang.String messageFormat, Object... args) {
        if (!DEBUG) {
            return;
        }
        if (!expression) {
            // messageFormat and args must fit together under String.format rules for the intended
            // message to be built.
            throw new AssertionError(java.lang.String.format(messageFormat, args));
        }
    }

    public static void assertFormattedStrict(boolean expression, java.lang.String messageFormat, Object... args) {
        if (!DEBUG) {
            return;
        }
        if (!expression) {
            throw new AssertionError(java.lang.String.format(messageFormat, args));
        }
    }

    public static void assertFormattedChecked(boolean expression, java.lang.String messageFormat, Object... args) {
        if (!DEBUG) {
            return;
        }
        if (!expression) {
            throw new AssertionError(java.lang.String.format(messageFormat, args));
        }
    }

    public static void warnIfFormatted(boolean expression, java.lang.String messageFormat, Object... args) {
        if (!DEBUG) {
            return;
        }
        // Unlike the assert methods, this one acts when expression is true, and it logs a warning
        // instead of throwing.
        if (expression) {
            java.lang.String msg = java.lang.String.format(messageFormat, args);
            Log.w("VALIDATE-CONTRACT", msg);
        }
    }

    /**
     * function: Throws an exception if the condition is not met (debug only)
     *
     * @param expression boolean value to evaluate
     */
    public static void assertTrue(boolean expression) {
        if (!DEBUG) {
            return;
        }
        if (!expression) {
            throw new AssertionError();
        }
    }

    public static void assertCondition(boolean expression) {
        if (!DEBUG) {
            return;
        }
        if (!expression) {
            throw new AssertionError();
        }
    }

    public static void assertChecked(boolean expression) {
        if (!DEBUG) {
            return;
        }
        if (!expression) {
            throw new AssertionError();
        }
    }

    public static <T> T requireNonNull(T value) {
        // In release the value passes through unchecked, so null can be returned.
        assertTrue(value != null);
        return value;
    }
}
