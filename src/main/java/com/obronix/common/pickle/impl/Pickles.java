/*
 * Lazily builds one shared Pickle over a disk cache and hands it out. A Pickle turns objects into
 * JSON with its own Gson on put, turns the JSON back into objects on get, and stores the text
 * under each key.
 */
package com.obronix.common.pickle.impl;

import com.google.gson.Gson;

import java.io.File;

import app.cache.ContextHolder;
import app.cache.impl.CacheSupplier;
import app.net.cache.DiskCache;

/**
 * The pickle store: objects kept on disk by key, as Gson JSON, one file per key in the
 * folder that {@link CacheSupplier}'s configuration names ({@link #DEFAULT_PICKLE_DIR} in the app's
 * files directory; ContextHolder must hold the context).
 */
public final class Pickles {

    public static final String DEFAULT_PICKLE_DIR = "pickle";

    /**
     * volatile, together with the lock in getDefaultPickle, so the double-checked creation
     * publishes a fully built Pickle.
     */
    private static volatile Pickle defaultPickle;

    private Pickles() {
    }

    public static Pickle getDefaultPickle() {
        Pickle pickle = defaultPickle;
        if (pickle == null) {
            synchronized (Pickles.class) {
                pickle = defaultPickle;
                if (pickle == null) {
                    // The field is assigned only after this succeeds, so an exception here leaves
                    // it null and the next call tries again.
                    File dir = new CacheSupplier().get().getDirectory(ContextHolder.getContext());
                    pickle = new Pickle(new DiskCache(dir));
                    defaultPickle = pickle;
                }
            }
        }
        return pickle;
    }

    /** One store of pickled objects. */
    public static final class Pickle {

        private final DiskCache cache;
        private final Gson gson = new Gson();

        Pickle(DiskCache cache) {
            this.cache = cache;
        }

        /** The object stored under key, read as cls; null when there is none. */
        public <T> T get(String key, Class<T> cls) {
            String json = cache.get(key);
            // Stored text that does not parse as cls makes Gson throw to the caller.
            return json == null ? null : gson.fromJson(json, cls);
        }

        public void put(String key, Object value) {
            cache.put(key, gson.toJson(value));
        }

        public void remove(String key) {
            cache.remove(key);
        }
    }
}
