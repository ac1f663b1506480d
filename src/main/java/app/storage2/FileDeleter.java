/*
 * Deletes each visited regular file and leaves directories in place; depth and the delete result
 * are ignored.
 */
package app.storage2;

import java.io.File;

import lib.functions.FileVisitor;

public final class FileDeleter implements FileVisitor<Integer, File> {
    @Override
    public void visit(Integer depth, File file) {
        if (file.isFile()) {
            file.delete();
        }
    }
}
