/*
 * Keeps HTTP response bodies as strings in one shared DiskCache; put, get and clear all reach the
 * same instance.
 */
package app.cache.db;

import android.content.Context;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.util3.function.Supplier;
import app.net.cache.DiskCache;

/**
 * Http Response  缓存
 */
public class ResponseCache {

    /**
     * 缓存文件夹名称
     */
    public static final String CACHE_DIR_NAME = "HttpCache";

    /**
     * memoize builds the DiskCache on the first get() and returns that instance afterwards, and
     * the synchronized wrapper serialises calls to get().
     */
    public static final Supplier<DiskCache> cacheSupplier = Suppliers.synchronizedSupplier(Suppliers.memoize(new CacheSupplier()));

    @NonNull
    @WorkerThread
    public static String buildCacheDir(Context context) {
        // Yields the absolute path of the app's files directory followed directly by
        // CACHE_DIR_NAME.
        return context.getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;
    }

    /**
     * 保存响应缓存
     */
    public static void put(String key, String body) {
        cacheSupplier.get().put(key, body);
    }

    /**
     * 获取响应缓存
     */
    public static String get(String key) {
        return cacheSupplier.get().get(key);
    }

    public static void clear(){
       cacheSupplier.get().clear();
    }
}
