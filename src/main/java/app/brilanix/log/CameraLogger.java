/*
 * Static logging front end. Each call reads the volatile delegate once and sends the message
 * there, or to the app's Logger when none is set. Only debug, info and error have entry points
 * here, though a delegate must implement all five levels.
 */
package app.brilanix.log;

import app.log.Logger;

/**
 * The camera library's log: its messages (format and arguments, as String.format takes them) go to
 * the delegate a camera page sets, else to the app's log.
 */
public class CameraLogger {

    /** Takes the camera library's messages, at their level. */
    public abstract static class LogDelegate {

        public abstract void verbose(String tag, Throwable tr, String format, Object... args);

        public abstract void debug(String tag, Throwable tr, String format, Object... args);

        public abstract void info(String tag, Throwable tr, String format, Object... args);

        public abstract void warn(String tag, Throwable tr, String format, Object... args);

        public abstract void error(String tag, Throwable tr, String format, Object... args);
    }

    private static volatile LogDelegate delegate;

    /**
     * Passing null returns all messages to the app's Logger.
     */
    public static void setDelegate(LogDelegate logDelegate) {
        delegate = logDelegate;
    }

    public static void d(String tag, String format, Object... args) {
        // Copied to a local so a concurrent setDelegate(null) between the check and the call
        // cannot cause a NullPointerException.
        LogDelegate current = delegate;
        if (current != null) {
            current.debug(tag, null, format, args);
        } else {
            Logger.debugWithTag(tag, format, args);
        }
    }

    public static void i(String tag, String format, Object... args) {
        LogDelegate current = delegate;
        if (current != null) {
            current.info(tag, null, format, args);
        } else {
            Logger.infoWithTag(tag, format, args);
        }
    }

    public static void e(String tag, Throwable tr, String format, Object... args) {
        LogDelegate current = delegate;
        if (current != null) {
            current.error(tag, tr, format, args);
        } else {
            // Without a delegate, tr is not passed on; only tag, format and args reach
            // Logger.errorWithTag.
            Logger.errorWithTag(tag, format, args);
        }
    }
}
