/*
 * Finds one process among those ActivityManager reports and tests its importance level.
 */
package com.quavatro.ingkee.base.utils.android;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process state queries.
 */
public final class Processes {

    private Processes() {
    }

    /** Whether the named process of this app is in the foreground (showing to the user). */
    public static boolean isProcessShowing(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case counts as not showing.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The first process with exactly this name decides. Its importance must equal
            // foreground, so a process that is only visible gives false.
            if (info.processName.equals(processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
