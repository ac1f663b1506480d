/*
 * Whitespace counts as content, so a text of spaces is not empty.
 */
package app.base.util;

/**
 * String checks shared by the file and image helpers.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * True for null or a zero-length text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
