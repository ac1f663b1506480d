/*
 * Formats a message with StringUtils.format and writes it through xlog's Log at one of five
 * levels; once Logger.openXlog has installed the appender, console output also depends on
 * consoleOpen. Its level constants run from -1 to 3 and are separate from the 0 to 4 numbers
 * Logger passes to its listener.
 */
package app.log.console;

import com.tencent.mars.xlog.Log;

import app.log.util.StringUtils;

public class ConsoleLog {

    public static final int LEVEL_VERBOSE = -1;
    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_ERROR = 3;

    public static void debug(String tag, String msg, Object... args) {
        logFormatted(tag, LEVEL_DEBUG, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        logFormatted(tag, LEVEL_ERROR, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        logFormatted(tag, LEVEL_INFO, msg, args);
    }

    public static void verbose(String tag, String msg, Object... args) {
        logFormatted(tag, LEVEL_VERBOSE, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        logFormatted(tag, LEVEL_WARN, msg, args);
    }

    /**
     * Formats first, then hands the throwable to Log.w alongside the message.
     */
    public static void warnThrowable(String tag, Throwable throwable, String msg, Object... args) {
        Log.w(tag, StringUtils.format(msg, args), throwable);
    }


    public static void logFormatted(String tag, int level, String format, Object... args) {
        String message = StringUtils.format(format, args);
        logAtLevel(tag, level, message);
    }

    /**
     * Any level outside the five constants falls to the default case and is dropped without
     * output.
     */
    public static void logAtLevel(String tag, int level, String message) {
        switch (level) {
            case ConsoleLog.LEVEL_DEBUG:
                Log.d(tag, message);
                break;
            case ConsoleLog.LEVEL_INFO:
                Log.i(tag, message);
                break;
            case ConsoleLog.LEVEL_WARN:
                Log.w(tag, message);
                break;
            case ConsoleLog.LEVEL_ERROR:
                Log.e(tag, message);
                break;
            case ConsoleLog.LEVEL_VERBOSE:
                Log.v(tag, message);
                break;
            default:
                break;
        }
    }

}
