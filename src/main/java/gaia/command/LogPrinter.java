/*
 * Logger that writes each message at info level to Android's Log, and only while the manager's
 * logEnabled flag is true; the flag is read on every call.
 */
package gaia.command;

import android.annotation.SuppressLint;
import android.util.Log;

import g.k.a.log.Logger;

public class LogPrinter implements Logger {
    public final CommandManager manager;


    public LogPrinter(CommandManager manager) {
        this.manager = manager;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void log(String Tag, String msg) {
        boolean logEnabled = CommandManager.isLogEnabled(manager);
        if (logEnabled) {
            Log.i(Tag, msg);
        }
    }
}
