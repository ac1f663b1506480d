/*
 * A static helper whose format always returns text and never throws when a pattern and its
 * arguments do not match.
 */
package app.log.util;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * Builds log lines: a message without arguments is used as it is, otherwise it is a
 * String.format pattern; a pattern that does not fit its arguments gives the message followed
 * by the arguments instead of an exception.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String format(String msg, Object... args) {
        // A null args array counts as no arguments; a null message then becomes the text "null".
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        if (msg == null) {
            // When there are arguments but no pattern, the arguments are shown as a list, such as
            // [1, a].
            return Arrays.toString(args);
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg + " " + Arrays.toString(args);
        }
    }
}
