/*
 * Checks each permission against the granted state reported by ContextCompat, using the context
 * that AppEnv gives.
 */
package app.util3.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.util3.AppEnv;

/**
 * Tells whether the app holds runtime permissions.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /** True when every one of the permissions is granted. */
    public static boolean checkPermissions(String[] permissions) {
        // Stops at the first permission not granted; an empty array has nothing to check and
        // returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppEnv.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
