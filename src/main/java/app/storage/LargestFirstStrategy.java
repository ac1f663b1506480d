/*
 * Orders folder children by recursive size, largest first, so trimTo deletes the biggest entries
 * first.
 */
package app.storage;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 从大到小删除文件
 */
public final class LargestFirstStrategy extends ClearStrategy {
    @Override
    public void sort(List<File> files) {
        Collections.sort(files, SIZE_DESC_ORDER);
    }
}
