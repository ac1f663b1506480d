/*
 * Adds the byte length of each visited regular file to the running total in sizeStore; directories
 * add nothing and depth is ignored.
 */
package app.storage2;

import app.util3.Holder;

import java.io.File;

import lib.functions.FileVisitor;

public final class CacheSizeCounter implements FileVisitor<Integer, File> {
    public final Holder<Long> sizeStore;

    public CacheSizeCounter(Holder<Long> sizeStore) {
        this.sizeStore = sizeStore;
    }

    @Override
    public void visit(Integer depth, File file) {
        if (file.isFile()) {
            // The holder must already hold a non-null Long, because the value is unboxed for the
            // addition.
            sizeStore.setValue(sizeStore.getValue() + file.length());
        }
    }
}
