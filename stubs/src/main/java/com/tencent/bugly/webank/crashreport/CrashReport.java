/*
 * Stand-in for WeBank's copy of Bugly's CrashReport (com.tencent.bugly.webank.crashreport), which
 * the face-verify SDK starts; not served, and crashes are sent nowhere: an uncaught exception is
 * logged with the extra data the crash callback gives, then handed on to the handler that was
 * there before.
 */
package com.tencent.bugly.webank.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    /** Bugly's crash type of an uncaught Java exception. */
    public static final int CRASHTYPE_JAVA_CRASH = 0;

    /** Asked at a crash for extra key/value data to send with the report. */
    public static class CrashHandleCallback {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                   String errorMessage, String errorStack) {
            return null;
        }
    }

    private static volatile CrashHandleCallback callback;
    private static boolean installed;

    public static synchronized void initCrashReport(Context context, CrashHandleCallback crashCallback) {
        callback = crashCallback;
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Map<String, String> extras = null;
            try {
                CrashHandleCallback current = callback;
                if (current != null) {
                    extras = current.onCrashHandleStart(CRASHTYPE_JAVA_CRASH, error.getClass().getName(),
                            error.getMessage(), Log.getStackTraceString(error));
                }
            } catch (RuntimeException e) {
                Log.w("CrashReport", "crash callback failed", e);
            }
            Log.e("CrashReport", "crash on " + thread.getName() + ", extras " + extras, error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
