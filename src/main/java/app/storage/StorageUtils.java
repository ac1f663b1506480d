/*
 * Builds the app's fixed cache folders on the external files base, and also provides the files
 * root path and size formatting. Each folder getter builds a fresh CacheStorage with a 20 MB
 * oldest-first size policy and returns a child of it, so CacheStorage.init must have run or the
 * build throws. Only getImageCacheDir registers its storage with StorageManager, so only that
 * storage takes part in bulk cleanup and clearing.
 */
package app.storage;

import android.os.Environment;

import app.util3.AppEnv;

import java.io.File;

public class StorageUtils {

    /**
     * 音频文件缓存目录
     *
     * @return 音频文件缓存目录
     */
    public static File getAudioCacheDir() {
        CacheStorage storage = new CacheStorage
                .Builder("audio")
                .setBaseDir(CacheStorage.externalFilesDir)
                .setAutoClean(true)
                .addSizePolicy(20, ClearStrategy.OLDEST_FIRST)
                .build();
        // Resolves to externalFilesDir/audio/audio; getDir creates only the parent folder, not
        // this last level.
        return storage.getFile("audio");
    }

    /**
     * 图片缓存目录
     *
     * @return 图片缓存目录
     */
    public static File getImageCacheDir() {
        CacheStorage storage = new CacheStorage
                .Builder("image")
                .setBaseDir(CacheStorage.externalFilesDir)
                .setAutoClean(true)
                .addSizePolicy(20, ClearStrategy.OLDEST_FIRST)
                .build();

        StorageManager.register(storage);

        return storage.getFile("image");
    }

    public static File getRecordCacheDir() {
        CacheStorage storage = new CacheStorage
                .Builder("record_audio_android")
                .setBaseDir(CacheStorage.externalFilesDir)
                .setAutoClean(true)
                .addSizePolicy(20, ClearStrategy.OLDEST_FIRST)
                .build();
        // Returns the audio child under the record_audio_android folder.
        return storage.getFile("audio");
    }

    /**
     * 文件根目录，sd卡可用时优先使用外部文件目录，否则使用安装目录
     */
    public static String getFilesRootPath() {
        boolean sdExist = false;
        try {
            // Any failure while reading the state counts as unmounted.
            sdExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            //ignore Exception
        }
        if (sdExist) {
            File targetFileDir = AppEnv.getContext().getExternalFilesDir(null);
            // getExternalFilesDir can return null even when mounted, and then the internal files
            // folder is used.
            if (targetFileDir != null) {
                return targetFileDir.getAbsolutePath();
            }
        }
        return AppEnv.getContext().getFilesDir().getAbsolutePath();
    }

    public static final double KB = 1024.0;
    public static final double MB = KB * 1024;
    public static final double GB = MB * 1024;

    public static String formatSize(long t) {
        // Anything under 1024 bytes prints as 0b; larger sizes keep one decimal place, for example
        // 1536 gives 1.5K and 3145728 gives 3.0M.
        if (t < KB) {
            return "0b";
        } else if (t < MB) {
            double size = t / KB;
            return java.lang.String.format("%.1f", size) + "K";
        } else if (t < GB) {  // M
            double size = t / MB;
            return java.lang.String.format("%.1f", size) + "M";
        } else {
            double size = t / GB;  // g
            return java.lang.String.format("%.1f", size) + "G";
        }
    }
}
