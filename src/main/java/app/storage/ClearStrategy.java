/*
 * Base for strategies that free space in a folder by deleting its direct children in a chosen
 * order. Subclasses only supply sort, and trimTo does the listing, sorting and deleting from the
 * front. The shared comparators and the two ready-made strategies live here as constants, and
 * MaxAgeCleanPolicy also uses deleteFile.
 */
package app.storage;

import android.util.Log;

import app.storage2.StreamUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ClearStrategy {

        public static final java.lang.String TAG = "ClearStrategy";

        /**
         * 被修改时间排序的比较器
         */
        @VisibleForTesting
        public static final Comparator<File> MODIFIED_ORDER = new LastModifiedComparator();
        // lastModified由低到高排序

        /**
         * 按文件大小（递减）
         */
        @VisibleForTesting
        public static final Comparator<File> SIZE_DESC_ORDER = Collections.reverseOrder(new FolderSizeComparator());
        // 确保是递减

        /**
         * 从大到小删除文件
         */
        public static final ClearStrategy LARGEST_FIRST = new LargestFirstStrategy();

        /**
         * 从最老到最新删除文件
         */
        public static final ClearStrategy OLDEST_FIRST = new OldestFirstStrategy();

        public static void deleteFile(File file) {
            boolean success = file.delete();
            if (!success) {
                Log.w(TAG, "delete file failed, file:" + file);
            }
        }

        /**
         * 按策略排列待删除的文件
         */
        public abstract void sort(List<File> fileList);

        public void trimTo(@NonNull File dir, long bytesToFree) {
            File[] files = dir.listFiles();
            // listFiles returns null when dir is not a directory or cannot be read, and then
            // nothing is deleted.
            if (files == null) {
                return;
            }
            List<File> fileList = new ArrayList<>(Arrays.asList(files));

            sort(fileList); // 按规则排序，依次删除直到释放至少 bytesToFree

            long freedBytes = 0;
            // Each size is counted before the entry is deleted, so the loop can free more than
            // asked: with 5 MB to free and sorted sizes 3, 4 and 2 MB, it deletes the 3 and 4 MB
            // entries and stops at 7 MB.
            while (freedBytes < bytesToFree && !fileList.isEmpty()) {

                File file = fileList.remove(0);

                freedBytes += StreamUtils.getFolderSize(file);

                // 清理一个文件夹
                StreamUtils.clearContents(file); // 子文件提前清理
                // Folders are emptied first because File.delete cannot remove a directory that
                // still has children.
                deleteFile(file);
            }
        }
    }
