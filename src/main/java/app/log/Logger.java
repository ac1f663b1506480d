/*
 * Routes app logging through the xlog native library, with static state shared by every method.
 * init stores the config and listener, then initLogFiles loads the native libraries, resolves tag,
 * directories and file prefix, trims the log directory and calls openXlog, which sets inited only
 * when a first write succeeds. Each level method checks inited: when set, it tells the listener
 * with the raw message, writes through ConsoleLog, then tells the listener again; otherwise it
 * falls back to android.util.Log under a fixed tag. flush and close do nothing until xlog is open.
 */
package app.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import app.log.appender.SafeLogImp;
import app.log.config.LogConfig;
import app.log.config.LogConstants;
import app.log.console.ConsoleLog;
import app.base.util.FileUtils;
import app.storage2.NativeLibraryChecker;
import app.log.util.StringUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;

/**
 * 基于 xlog 的日志类
 */

public class Logger {

    public static String tag = "b";
    public static String logDir;
    public static String recorderDir;
    public static String namePrefix = "b";
    public static LogConfig config;
    /**
     * True only after openXlog's first write succeeded; every level method, flush and close test
     * it, and a failed open resets it to false.
     */
    public static boolean inited;

    public static LogListener listener;

    /**
     * Config is stored before file setup, so a second call throws even when native loading failed
     * and logging never opened.
     */
    public static void init(Context context, LogConfig logConfig, LogListener logListener) throws IllegalStateException, IllegalArgumentException {
        if (config != null) {
            throw new IllegalStateException("IKLog has been inited already!");
        }
        if (context == null || logConfig == null) {
            throw new IllegalArgumentException("Context or config can not be null!");
        }
        config = logConfig;
        listener = logListener;
        initLogFiles(context, config);
    }

    public static void openXlog(LogConfig config) {
        try {
            // The public key is read from the static config rather than the parameter; from init
            // and reopen both are the same object.
            Xlog.open(false, config.mode, 0, recorderDir, logDir, namePrefix,
                Logger.config.publicKey);
            Xlog.setConsoleLogOpen(config.consoleOpen);
        } catch (Throwable e) {
            e.printStackTrace();
            inited = false;
            return;
        }
        // Runs only after Xlog.open succeeded; later xlog calls go through a wrapper that catches
        // Throwable.
        Log.setLogImp(new SafeLogImp(new Xlog()));

        try {
            // This test write decides inited; only an Error is caught around it.
            Log.i(tag, "-- " + tag + " Logger Recorder Init --");
            inited = true;
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    public static LogConfig getConfig() {
        return config;
    }

    public static void error2(String msg, Object... args) {
        errorAlias(getTag(), msg, args);
    }

    /**
     * Does nothing before init has stored a config; otherwise reopens xlog with the directories
     * already resolved.
     */
    public static void reopen() {
        LogConfig logConfig = getConfig();
        if (logConfig == null) {
            return;
        }
        openXlog(logConfig);
    }

    public static void infoWithTagAlias(String tag, String msg, Object... args) {
        infoWithTag(tag, msg, args);
    }

    public static void verbose(String msg, Object... args) {
        verboseWithTag(getTag(), msg, args);
    }

    public static void verboseAlias(String tag, String msg, Object... args) {
        verboseWithTag(tag, msg, args);
    }

    /**
     * Listener levels use the 0 to 4 scale (3 for warn), while ConsoleLog uses its own -1 to 3
     * constants. Before init, args are dropped and only the raw msg reaches logcat.
     */
    public static void warnWithTag(String tag, String msg, Object... args) {
        if (inited) {
            if (listener != null) {
                listener.onLog(3, msg, args);
            }
            ConsoleLog.warn(tag, msg, args);
            if (listener != null) {
                listener.onLogFormatted(3, msg, args);
            }
        } else {
            android.util.Log.w("BadIKLog", msg);
        }
    }

    public static void warnAlias(String tag, String msg, Object... args) {
        warnWithTag(tag, msg, args);
    }

    public static void error(String msg, Object... args) {
        if (inited) {
            if (listener != null) {
                listener.onLog(4, msg, args);
            }
            ConsoleLog.error(getTag(), msg, args);
            if (listener != null) {
                listener.onLogFormatted(4, msg, args);
            }
        } else {
            android.util.Log.e("BadIKLog", msg);
        }
    }

    public static void errorWithTag(String tag, String msg, Object... args) {
        errorAlias(tag, msg, args);
    }

    public static void info2(String msg, Object... args) {
        infoWithTag(getTag(), msg, args);
    }

    public static void verboseWithTag(String tag, String msg, Object... args) {
        if (inited) {
            if (listener != null) {
                listener.onLog(0, msg, args);
            }
            ConsoleLog.verbose(tag, msg, args);
            if (listener != null) {
                listener.onLogFormatted(0, msg, args);
            }
        } else {
            android.util.Log.v("BadIKLog", msg);
        }
    }

    public static void warn(String msg, Object... args) {
        warnWithTag(getTag(), msg, args);
    }

    /**
     * With showLocation on, the class of the stack frame at index 5 of a fresh Throwable is
     * appended, as in b:MainActivity for the default tag. The index is fixed, so adding or
     * removing a call layer between the caller and this method changes which class is shown. With
     * five or fewer frames, or before init, only the tag is returned.
     */
    public static String getTag() {
        if (config == null) {
            return tag;
        }
        if (config.showLocation) {
            Throwable throwable = new Throwable();
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            if (stackTrace.length <= 5) {
                return tag;
            } else {
                return tag + ":" + getSimpleClassName(stackTrace[5]);
            }
        } else {
            return tag;
        }
    }

    public static void info(String msg, Object... args) {
        infoWithTag(getTag(), msg, args);
    }

    public static void infoWithTag(String tag, String msg, Object... args) {
        if (inited) {
            if (listener != null) {
                listener.onLog(2, msg, args);
            }
            ConsoleLog.info(tag, msg, args);
            if (listener != null) {
                listener.onLogFormatted(2, msg, args);
            }
        } else {
            android.util.Log.i("BadIKLog", msg);
        }
    }

    public static void initLogFiles(Context context, LogConfig config) {
        //1.加载log库中的So文件
        try {
            // Both libraries are loaded only when both are present; if either is missing, neither
            // is loaded, setup continues, and openXlog catches any later failure.
            if (NativeLibraryChecker.isLibraryPresent(LogConstants.libNames[0]) &&
                NativeLibraryChecker.isLibraryPresent(LogConstants.libNames[1])) {
                System.loadLibrary(LogConstants.libNames[0]);
                System.loadLibrary(LogConstants.libNames[1]);
            }
        } catch (Throwable throwable) {
            android.util.Log.e(getTag(), "IKLog Init Failed");
            throwable.printStackTrace();
            // Returning here skips directory setup and openXlog, so inited stays false while
            // config stays set.
            return;
        }
        //2.获取logDir
        if (!TextUtils.isEmpty(config.tag)) {
            Logger.tag = config.tag;
        }
        if (!TextUtils.isEmpty(config.logDir)) {
            Logger.logDir = config.logDir;
        } else {
            // Without a configured directory, logs go to <files dir>/log; recorderDir likewise
            // falls back to <files dir>/recorder_log.
            Logger.logDir = context.getFilesDir() + "/log";
        }
        if (!TextUtils.isEmpty(config.recorderDir)) {
            Logger.recorderDir = config.recorderDir;
        } else {
            Logger.recorderDir = context.getFilesDir() + "/recorder_log";
        }
        if (!TextUtils.isEmpty(config.namePrefix)) {
            Logger.namePrefix = config.namePrefix;
        }

        clearOldLogs(config);
        openXlog(config);
    }

    // 初始化时 判断是否超额 文件夹大小超出最大值就清除
    public static void clearOldLogs(LogConfig config) {
        // Only a configured logDir is trimmed; the default directory under the files dir is not
        // checked here.
        if (TextUtils.isEmpty(config.logDir)) {
            return;
        }
        File logFile = new File(config.logDir);
        long size = FileUtils.getFolderSize(logFile);
        if (size > config.maxFileSize) {
            if (logFile.isDirectory()) {
                File[] files = logFile.listFiles();
                // Sorted oldest first, so deletion starts with the least recently modified file.
                Arrays.sort(files, new FileModifiedComparator());
                int fileSize = files.length;
                if (fileSize > 0) {
                    for (int i = 0; i < fileSize; i++) {
                        FileUtils.deleteFile(files[i].getAbsolutePath());
                        // Size is recomputed after every delete, and the loop stops once it is
                        // strictly below maxFileSize. Example with the 50 MiB default and a 60 MiB
                        // folder of 4 MiB files: three deletions leave 48 MiB and it stops.
                        size = FileUtils.getFolderSize(logFile);
                        if (size < config.maxFileSize) {
                            break;
                        }
                    }
                }
            }
        } else {
            android.util.Log.d(getTag(), "no need to clear logs");
        }
    }

    public static void flush() {
        if (inited) {
            Log.appenderFlush(true);
        }
    }

    /**
     * Orders files by lastModified ascending; the long difference is reduced to -1, 0 or 1 because
     * casting it to int could overflow and flip the sign.
     */
    static class FileModifiedComparator implements Comparator<File> {
        @Override
        public int compare(File left, File right) {
            long diff = left.lastModified() - right.lastModified();
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        }

        @Override
        public boolean equals(Object obj) {
            return true;
        }
    }

    public static void warn2(String msg, Object... args) {
        warnWithTag(getTag(), msg, args);
    }

    public static void errorAlias(String tag, String msg, Object... args) {
        if (inited) {
            if (listener != null) {
                listener.onLog(4, msg, args);
            }
            ConsoleLog.error(tag, msg, args);
            if (listener != null) {
                listener.onLogFormatted(4, msg, args);
            }
        } else {
            android.util.Log.e("BadIKLog", msg);
        }
    }

    public static void debug2(String msg, Object... args) {
        debugAlias(getTag(), msg, args);
    }

    public static void debugWithTag(String tag, String msg, Object... args) {
        debugAlias(tag, msg, args);
    }

    /**
     * Goes straight to android.util.Log with the formatted message and stack trace, skipping xlog,
     * the listener and the inited check.
     */
    public static void warnThrowable(Throwable throwable, String msg, Object... args) {
        android.util.Log.w(getTag(), StringUtils.format(msg, args), throwable);
    }

    public static void close() {
        if (inited) {
            Log.appenderClose();
        }
    }

    public static void debug(String msg, Object... args) {
        debugAlias(getTag(), msg, args);
    }

    public static void debugAlias(String tag, String msg, Object... args) {
        if (inited) {
            if (listener != null) {
                listener.onLog(1, msg, args);
            }
            ConsoleLog.debug(tag, msg, args);
            if (listener != null) {
                listener.onLogFormatted(1, msg, args);
            }
        } else {
            android.util.Log.d("BadIKLog", msg);
        }
    }

    public static void errorThrowable(Throwable throwable, String msg, Object... args) {
        android.util.Log.e(getTag(), StringUtils.format(msg, args), throwable);
    }

    /**
     * Removes matches of LogConstants.classNamePattern, then keeps the text after the last dot, so
     * com.example.ui.MainActivity becomes MainActivity. Below API 24 the result is cut to 23
     * characters, the tag length limit android.util.Log enforced on those versions.
     */
    public static String getSimpleClassName(StackTraceElement element) {
        String simpleClassName = element.getClassName();
        final Matcher m = LogConstants.classNamePattern.matcher(simpleClassName);
        if (m.find()) {
            simpleClassName = m.replaceAll("");
        }
        simpleClassName = simpleClassName.substring(simpleClassName.lastIndexOf('.') + 1);
        if (simpleClassName.length() > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            simpleClassName = simpleClassName.substring(0, 23);
        }
        return simpleClassName;
    }

    // logLevel: 0 verbose, 1 debug, 2 info, 3 warn, 4 error
    public interface LogListener {
        void onLog(int logLevel, String msg, Object... args);

        void onLogFormatted(int logLevel, String msg, Object... args);
    }

}
