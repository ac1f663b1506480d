/*
 * Resolves a cache folder for uploads, preferring external cache storage and falling back to
 * internal cache; every call re-checks the folder and creates it when missing.
 */
package app.upload.zip;

import android.content.Context;

import java.io.File;

/**
 * The folder where the log upload writes its zip (uploadTemp.zip): the app's external cache
 * folder when there is one, else its internal cache folder; made if missing.
 */
public final class UploadCacheDir {

    private UploadCacheDir() {
    }

    public static File get(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, hence the fallback
        // to the internal cache.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getPath(Context context) {
        return get(context).getAbsolutePath();
    }
}
