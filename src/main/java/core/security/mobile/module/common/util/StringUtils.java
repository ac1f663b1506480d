/*
 * Tests text for blankness. trim drops every character up to U+0020, so "\t\n " is blank while a
 * lone non-breaking space is not.
 */
package core.security.mobile.module.common.util;

/** Blank checks of the security module's storage: null, empty or only whitespace is blank. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
