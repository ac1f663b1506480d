/*
 * Orders files by modification time, oldest first; files that are missing or unreadable report 0
 * and sort earliest.
 */
package app.storage;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        return Long.compare(f1.lastModified(), f2.lastModified());
    }
}
