/*
 * Keeps a folder at or under maxBytes by handing the excess to a ClearStrategy, which decides what
 * to delete.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.IntRange;

import app.storage2.StreamUtils;

import java.io.File;

/**
 * 按最大size清理文件夹
 */
public class MaxSizeCleanPolicy implements FileCleanPolicy {

    public final long maxBytes;
    public final ClearStrategy strategy;

    public MaxSizeCleanPolicy(@IntRange(from = 100) long maxBytes, ClearStrategy strategy) {
        this.maxBytes = maxBytes;
        this.strategy = strategy;
    }

    @Override
    public boolean needsCleanup(@NonNull File dir) {
        long folderSize = StreamUtils.getFolderSize(dir);
        // A folder whose size equals the limit counts as within it.
        return folderSize > maxBytes;
    }

    @Override
    public void cleanup(@NonNull File dir) {
        long folderSize = StreamUtils.getFolderSize(dir);
        // Measured again in case the size changed after needsCleanup; for example a 25 MB folder
        // with a 20 MB limit asks the strategy to free 5 MB.
        long bytesToFree = folderSize - maxBytes;
        if (bytesToFree > 0) {
            strategy.trimTo(dir, bytesToFree);
        }
    }


}
