/*
 * Reports whether external storage is mounted for reading and writing, and treats any failure of
 * the check itself as not available.
 */
package core.security.mobile.module.common.storage;

import android.os.Environment;

/** Whether the shared external storage is mounted for reading and writing. */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean isExternalStorageAvailable() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Throwable e) {
            return false;
        }
    }
}
