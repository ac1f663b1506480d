/*
 * Stand-in for Tencent Mars xlog's native appender (served by no registry here): a small working
 * replacement that appends each line as plain text to <logDir>/<namePrefix>_<yyyyMMdd>.xlog,
 * buffered until appenderFlush or appenderClose, and echoes it to android.util.Log when the
 * console log is open. It keeps no encryption or compression.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};

    private static volatile int level = Log.LEVEL_VERBOSE;
    private static volatile boolean consoleOpen;
    private static String logDir;
    private static String namePrefix;
    private static final StringBuilder buffer = new StringBuilder();

    /**
     * isLoadLib, mode, cacheDir and pubKey are ignored here; in Mars xlog, mode chooses
     * synchronous or asynchronous appending and cacheDir holds the log before it moves to logDir.
     */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String namePrefix, String pubKey) {
        synchronized (buffer) {
            Xlog.level = level;
            Xlog.logDir = logDir;
            Xlog.namePrefix = namePrefix;
            if (logDir != null) {
                new File(logDir).mkdirs();
            }
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    private static void write(int lvl, String tag, String filename, String funcname, int line, int pid,
                              long tid, long maintid, String log) {
        if (lvl < level) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String text = "[" + LEVELS[lvl] + "][" + time + "][" + pid + ", " + tid + (tid == maintid ? "*" : "")
                + "][" + tag + "][" + filename + ", " + funcname + ", " + line + "][" + log + "\n";
        synchronized (buffer) {
            buffer.append(text);
        }
        if (consoleOpen) {
            android.util.Log.println(lvl + 2 > 7 ? 7 : lvl + 2, tag, log);
        }
    }

    private static File currentFile() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return new File(logDir, namePrefix + "_" + day + ".xlog");
    }

    @Override
    public void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_VERBOSE, tag, filename, funcname, line, pid, tid, maintid, log);
    }

    @Override
    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_INFO, tag, filename, funcname, line, pid, tid, maintid, log);
    }

    @Override
    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_DEBUG, tag, filename, funcname, line, pid, tid, maintid, log);
    }

    @Override
    public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_WARNING, tag, filename, funcname, line, pid, tid, maintid, log);
    }

    @Override
    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_ERROR, tag, filename, funcname, line, pid, tid, maintid, log);
    }

    @Override
    public void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {
        write(Log.LEVEL_FATAL, tag, filename, funcname, line, pid, tid, maintid, log);
    }

    @Override
    public int getLogLevel() {
        return level;
    }

    /**
     * sync is ignored: the buffer is always written before this returns, unlike Mars xlog, where a
     * flush that is not sync runs asynchronously.
     */
    @Override
    public void appenderFlush(boolean sync) {
        synchronized (buffer) {
            if (logDir == null || buffer.length() == 0) {
                return;
            }
            try (Writer out = new FileWriter(currentFile(), true)) {
                out.write(buffer.toString());
                buffer.setLength(0);
            } catch (IOException e) {
                android.util.Log.e("Xlog", "cannot write the log file", e);
            }
        }
    }

    @Override
    public void appenderClose() {
        appenderFlush(true);
    }
}
