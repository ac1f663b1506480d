/*
 * Supplies the limits for Fresco's bitmap memory cache: the total size is tiered by the app's
 * per-process memory class, the entry count is capped at 256, and the per-entry and eviction
 * limits are left at Integer.MAX_VALUE.
 */
package app.image.pipeline;

import android.app.ActivityManager;
import android.util.Log;

import app.util3.AppEnv;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * 定义mem cache的大小.
 */

public class BitmapCacheSupplier implements Supplier<MemoryCacheParams> {

    public final ActivityManager activityManager;

    public static final int MAX_ENTRIES = 256;

    public static final int MAX_EVICTION_ITEMS = Integer.MAX_VALUE;

    public static final int MAX_EVICTION_BYTES = Integer.MAX_VALUE;

    public static final int MAX_ENTRY_BYTES = Integer.MAX_VALUE;

    public BitmapCacheSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    /**
     * Tiers by memory class: under 32 MB gives 4 MB, under 64 MB gives 6 MB, otherwise a fifth of
     * it capped at 40 MB; e.g. 128 MB yields 25.6 MB and 256 MB yields 40 MB.
     */
    private int computeMaxCacheSize() {
        int min = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        if (min < 32 * 1024 * 1024) {
            return 4 * 1024 * 1024;
        } else if (min < 64 * 1024 * 1024) {
            return 6 * 1024 * 1024;
        } else {
            return Math.min(40 * 1024 * 1024, min / 5);
        }
    }

    @Override
    public MemoryCacheParams get() {
        int maxCacheSize = computeMaxCacheSize();
        // The chosen size is logged only in debuggable builds.
        if (AppEnv.isDebuggable()) {
            Log.e("BitmapMemoryCache", "maxCacheSize = " + maxCacheSize);
        }
        return new MemoryCacheParams(maxCacheSize, MAX_ENTRIES, MAX_ENTRY_BYTES, MAX_EVICTION_ITEMS, MAX_EVICTION_BYTES);
    }
}
