/*
 * Wraps another xlog LogImp and forwards every call inside a try block that catches any Throwable,
 * prints its stack trace and returns normally, so failures in the wrapped implementation never
 * reach the logging caller. Logger installs it around a new Xlog only after Xlog.open has
 * succeeded, and all later xlog Log calls pass through it.
 */
package app.log.appender;

import com.tencent.mars.xlog.Log;

public class SafeLogImp implements Log.LogImp {

    /**
     * Receives every call with its arguments unchanged; set once in the constructor.
     */
    private final Log.LogImp delegate;

    public SafeLogImp(Log.LogImp delegate) {
        this.delegate = delegate;
    }

    @Override
    public void logV(String tag, String filename, String funcname,
                     int line, int pid, long tid, long maintid, String log) {
        try {
            delegate.logV(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logI(String tag, String filename, String funcname,
                     int line, int pid, long tid, long maintid, String log) {
        try {
            delegate.logI(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logD(String tag, String filename, String funcname,
                     int line, int pid, long tid, long maintid, String log) {
        try {
            delegate.logD(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logW(String tag, String filename, String funcname,
                     int line, int pid, long tid, long maintid, String log) {
        try {
            delegate.logW(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logE(String tag, String filename, String funcname,
                     int line, int pid, long tid, long maintid, String log) {
        try {
            delegate.logE(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logF(String tag, String filename, String funcname,
                     int line, int pid, long tid, long maintid, String log) {
        try {
            delegate.logF(tag, filename, funcname, line, pid, tid, maintid, log);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLogLevel() {
        try {
            return delegate.getLogLevel();
        } catch (Throwable e) {
            e.printStackTrace();
            // On failure the fixed value 6 is returned, so callers still get a level instead of an
            // exception.
            return 6;
        }
    }

    @Override
    public void appenderClose() {
        try {
            delegate.appenderClose();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appenderFlush(boolean sync) {
        // The sync flag is passed through unchanged; a failed flush only prints its trace, so the
        // caller cannot tell that it failed.
        try {
            delegate.appenderFlush(sync);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
