/*
 * One step of the folder search in CacheConfig.getDirectory; returning null passes the question on
 * to the next part.
 */
package app.util3.cache.component;

import android.content.Context;

import java.io.File;

/**
 * One part of a cache configuration ({@link app.util3.cache.CacheConfig}): the folder it puts the
 * cache in, or null to leave that to the parts added after it.
 */
public interface CacheComponent {
    File directory(Context context);
}
