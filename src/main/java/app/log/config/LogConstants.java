/*
 * Holds constants only; the private constructor blocks instances.
 */
package app.log.config;

import java.util.regex.Pattern;

/**
 * Fixed values of the xlog-based Logger: the native libraries it loads, in load order, and the
 * suffix of anonymous and lambda class names that getSimpleClassName strips from a caller's name.
 */
public final class LogConstants {

    public static final String[] libNames = {"c++_shared", "marsxlog"};

    /**
     * Matches one or more trailing groups of $ and digits, so Foo$1$2 becomes Foo while Foo$Inner
     * is kept.
     */
    public static final Pattern classNamePattern = Pattern.compile("(\\$\\d+)+$");

    private LogConstants() {
    }
}
