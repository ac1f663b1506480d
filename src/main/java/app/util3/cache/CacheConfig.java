/*
 * Finds a cache folder from an ordered list of parts: CacheConfigBuilder gathers them, and
 * getDirectory asks each in turn until one gives a non-null File, or returns null if none does.
 */
package app.util3.cache;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util3.cache.component.CacheComponent;

/**
 * A cache's configuration, made by {@link CacheConfigBuilder}: its parts in the order they were
 * added; the first part that names a folder decides where the cache keeps its files.
 */
public final class CacheConfig {

    private final List<CacheComponent> components;

    CacheConfig(List<CacheComponent> components) {
        // Copied, so parts added to the builder after build() do not change this config.
        this.components = new ArrayList<>(components);
    }

    /** The cache's folder; null when no part names one. */
    public File getDirectory(Context context) {
        for (CacheComponent component : components) {
            File dir = component.directory(context);
            if (dir != null) {
                return dir;
            }
        }
        return null;
    }
}
