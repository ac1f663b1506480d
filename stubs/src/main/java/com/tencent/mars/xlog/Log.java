/*
 * Stand-in for Tencent Mars xlog's Log facade (the library is served by no registry here): a small
 * working replacement written from the app's callers. Calls go to the LogImp set with setLogImp
 * (Xlog writes them to its log file), or to android.util.Log while none is set.
 */
package com.tencent.mars.xlog;

import android.os.Looper;
import android.os.Process;

public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    /** Receives each log line with where it came from. */
    public interface LogImp {
        void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log);

        int getLogLevel();

        void appenderClose();

        void appenderFlush(boolean sync);
    }

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static LogImp getImpl() {
        return logImp;
    }

    private static boolean enabled(LogImp imp, int level) {
        return imp.getLogLevel() <= level;
    }

    private static long mainThreadId() {
        Looper main = Looper.getMainLooper();
        return main == null ? 0 : main.getThread().getId();
    }

    public static void v(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.v(tag, msg);
        } else if (enabled(imp, LEVEL_VERBOSE)) {
            imp.logV(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainThreadId(), msg);
        }
    }

    public static void d(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.d(tag, msg);
        } else if (enabled(imp, LEVEL_DEBUG)) {
            imp.logD(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainThreadId(), msg);
        }
    }

    public static void i(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.i(tag, msg);
        } else if (enabled(imp, LEVEL_INFO)) {
            imp.logI(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainThreadId(), msg);
        }
    }

    public static void w(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.w(tag, msg);
        } else if (enabled(imp, LEVEL_WARNING)) {
            imp.logW(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainThreadId(), msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        w(tag, msg + "  " + android.util.Log.getStackTraceString(tr));
    }

    public static void e(String tag, String msg) {
        LogImp imp = logImp;
        if (imp == null) {
            android.util.Log.e(tag, msg);
        } else if (enabled(imp, LEVEL_ERROR)) {
            imp.logE(tag, "", "", 0, Process.myPid(), Thread.currentThread().getId(), mainThreadId(), msg);
        }
    }

    public static void appenderFlush(boolean sync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush(sync);
        }
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }
}
