/*
 * Builds a new cache configuration on each get call from two components: a directory component set
 * to the default pickle directory from Pickles, then a default component.
 */
package app.cache.impl;

import com.obronix.common.pickle.impl.Pickles;

import app.util3.cache.CacheConfig;
import app.util3.cache.CacheConfigBuilder;
import app.util3.cache.component.DefaultComponent;
import app.util3.cache.component.DirectoryComponent;
import app.util3.function.Supplier;

public final class CacheSupplier implements Supplier<CacheConfig> {

    @Override
    public CacheConfig get() {
        return new CacheConfigBuilder()
                .add(new DirectoryComponent(Pickles.DEFAULT_PICKLE_DIR))
                .add(new DefaultComponent())
                .build();
    }
}
