/*
 * File and stream helpers built on one depth-first walk. walk hands every entry under a folder to
 * a visitor, and both the folder size and the folder clearing run as visitors over that walk.
 * Clearing is followed by a bottom-up pass that removes the emptied subfolders. copy moves bytes
 * through one buffer it allocates per call.
 */
package app.storage2;

import androidx.annotation.NonNull;

import app.util3.Holder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lib.functions.FileVisitor;

/**
 * Stream copying and folder helpers: the recursive size of a folder, and clearing a folder while
 * keeping the folder itself. Neither stream passed to copy is closed.
 */
public final class StreamUtils {

    public static final int BUFFER_SIZE = 8192;

    private StreamUtils() {
    }

    /**
     * Copies everything from in to out and returns the number of bytes copied.
     */
    public static long copy(@NonNull InputStream in, @NonNull OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        int read;
        // read gives the number of bytes it filled, which can be fewer than the buffer holds, so
        // only that many are written; -1 marks the end of in. The total is a long, so copies
        // larger than Integer.MAX_VALUE bytes are still counted correctly.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    /**
     * Sum of the lengths of all regular files below file; a regular file gives its own length, a
     * missing one 0.
     */
    public static long getFolderSize(@NonNull File file) {
        if (file.isFile()) {
            return file.length();
        }
        // The counter adds into this holder, which starts at 0, and the holder's value after the
        // walk is the result.
        Holder<Long> size = Holder.of(0L);
        walk(file, 1, new CacheSizeCounter(size));
        return size.getValue();
    }

    /**
     * Deletes every file and subfolder below dir and keeps dir itself. A regular file is left
     * alone.
     */
    public static void clearContents(@NonNull File dir) {
        if (!dir.isDirectory()) {
            return;
        }
        walk(dir, 1, new FileDeleter());
        // walk visits a folder before what is inside it, and File.delete removes only empty
        // folders. So the subfolders are deleted in this later pass, deepest first.
        deleteEmptySubfolders(dir);
    }

    /**
     * Visits each entry below dir, parents before their children.
     */
    public static void walk(@NonNull File dir, int depth, @NonNull FileVisitor<Integer, File> visitor) {
        // listFiles gives null when dir is not a folder or cannot be read, which ends this branch
        // quietly. depth is 1 for dir's direct children and grows by one at each level.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            visitor.visit(depth, child);
            if (child.isDirectory()) {
                walk(child, depth + 1, visitor);
            }
        }
    }

    private static void deleteEmptySubfolders(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteEmptySubfolders(child);
                // This runs after the recursion, so the child has already lost its own subfolders.
                // The result of delete is ignored, so a folder that still holds something just
                // stays.
                child.delete();
            }
        }
    }
}
