/*
 * Orders folder children by modification time, oldest first, so trimTo deletes the least recently
 * changed entries first.
 */
package app.storage;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 从最老到最新删除文件
 */
public final class OldestFirstStrategy extends ClearStrategy {
    @Override
    public void sort(List<File> files) {
        Collections.sort(files, MODIFIED_ORDER);
    }
}
