/*
 * Orders files by recursive size, smallest first, measuring both files again on every comparison,
 * so sorting repeats that disk work.
 */
package app.storage;

import app.storage2.StreamUtils;

import java.io.File;
import java.util.Comparator;

/**
 * Compares by recursive folder size.
 */
public final class FolderSizeComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        return Long.compare(StreamUtils.getFolderSize(f1), StreamUtils.getFolderSize(f2));
    }
}
