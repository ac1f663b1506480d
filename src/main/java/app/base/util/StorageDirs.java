/*
 * Names the app's storage folders as File objects under the private files or cache directory of
 * AppEnv's context; nothing here creates them. getStorageRoot returns the external storage path
 * while it is mounted and otherwise falls back to the private files directory.
 */
package app.base.util;

import android.os.Environment;

import app.util3.AppEnv;

import java.io.File;

public class StorageDirs {
    public static File getApkDir() {
        return new File(AppEnv.getContext().getFilesDir(), "apk");
    }

    public static File getImageDir() {
        return new File(AppEnv.getContext().getFilesDir(), "image");
    }

    public static File getTriviaDir() {
        // Unlike the other folders, this one sits under the cache directory, which the system may
        // clear when storage runs low.
        return new File(AppEnv.getContext().getCacheDir(), "trivia");
    }

    public static File getRnCacheDir() {
        return new File(AppEnv.getContext().getFilesDir(), "rn_cache");
    }

    public static String getStorageRoot() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return AppEnv.getContext().getFilesDir().getAbsolutePath();
        }

    }

    public static File getSplashAdDir() {
        return new File(AppEnv.getContext().getFilesDir(), "splash_ad");
    }
}
