/*
 * Global registry of CacheStorage instances with bulk operations over them. clearAll empties every
 * storage that allows it, and cleanupAll applies each storage's own policies. The size methods add
 * up folder sizes and read the disk for each storage. Also provides the one-level directory
 * creation that CacheStorage uses.
 */
package app.storage;

import android.util.Log;

import androidx.annotation.WorkerThread;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class StorageManager {

    public static final java.lang.String TAG = "StorageManager";

    public static final List<CacheStorage> storages = new LinkedList<>();

    public static void register(CacheStorage storage) {
        // CacheStorage does not override equals, so this only rejects the same instance being
        // registered twice.
        if (!storages.contains(storage)) {
            storages.add(storage);
        }
    }

    @WorkerThread
    public static void clearAll() {
        for (CacheStorage store : storages) {
            store.clear();
        }
    }

    public static long getTotalSize() {
        long sizeTotal = 0;
        for (CacheStorage store : storages) {
            sizeTotal += store.getSize();
        }
        return sizeTotal;
    }

    /**
     * 当前已经开启的存储块大小总和
     */
    public static long getEnabledSize() {
        long enabledSizeTotal = 0;
        for (CacheStorage store : storages) {
            // Storages with auto clean turned off are left out, matching what clearAll actually
            // empties.
            if (store.isEnabled()) {
                enabledSizeTotal += store.getSize();
            }
        }
        return enabledSizeTotal;
    }

    /**
     * 按策略清理上限
     */
    @WorkerThread
    public static void cleanupAll() {
        for (CacheStorage store : storages) {
            store.cleanup();
        }
    }

    /**
     * Make sure dir exists
     *
     * @param dir dir wanna make
     */
    public static void makeSureDirExists(File dir) {
        if (dir != null && !dir.exists()) {
            // mkdir creates only the last level, so the parent must already exist; a failure is
            // only logged and leaves the folder missing.
            boolean success = dir.mkdir();
            if (!success) {
                Log.w(TAG, "makeSureDirExists: mkdir failed, dir = " + dir);
            }
        }
    }


}
