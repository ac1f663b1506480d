/*
 * Builds the DiskCache that ResponseCache keeps, rooted at the directory that buildCacheDir
 * derives from the network context.
 */
package app.cache.db;

import app.util3.function.Supplier;
import app.net.cache.DiskCache;
import app.net.http2.NetworkConfig;

import java.io.File;

public final class CacheSupplier  implements Supplier<DiskCache> {
    @Override
    public DiskCache get() {
        String cacheDir = ResponseCache.buildCacheDir(NetworkConfig.getContext());
        return new DiskCache(new File(cacheDir));
    }
}
