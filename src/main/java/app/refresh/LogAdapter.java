/*
 * Implements the Logger interface: debug goes straight to the Android log, while info, warn and
 * error go to the app's logger with the tag prepended, and error also adds the throwable's stack
 * trace.
 */
package app.refresh;

import android.util.Log;

import androidx.annotation.Nullable;

import app.util.Logger;

public class LogAdapter implements Logger {

    @Override
    public void error(String tag, String msg, @Nullable Throwable tr) {
        app.log.Logger.error("%s: %s, exception: %s", tag, new Object[]{msg, Log.getStackTraceString(tr)});
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        app.log.Logger.warn(tag + ": " + msg);
    }

    @Override
    public void info(String tag, String msg) {
        app.log.Logger.info(tag + ": " + msg);
    }
}
