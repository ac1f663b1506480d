/*
 * Gathers parts for CacheConfig. add returns the builder so calls chain, and each build() copies
 * the list, so one builder can make several independent configs.
 */
package app.util3.cache;

import java.util.ArrayList;
import java.util.List;

import app.util3.cache.component.CacheComponent;

/**
 * Collects the parts of a {@link CacheConfig}, first added first asked.
 */
public final class CacheConfigBuilder {

    private final List<CacheComponent> components = new ArrayList<>();

    public CacheConfigBuilder add(CacheComponent component) {
        components.add(component);
        return this;
    }

    public CacheConfig build() {
        return new CacheConfig(components);
    }
}
