/*
 * Deletes the direct children of a folder that were last modified at least the configured age ago.
 * needsCleanup always reports true, so the age check happens for each file inside cleanup.
 */
package app.storage;

import app.storage2.StreamUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class MaxAgeCleanPolicy implements FileCleanPolicy {

    public final long maxAgeMillis;

    /**
     * @param maxAge   过期时间
     * @param timeUnit 时间单位
     */
    public MaxAgeCleanPolicy(int maxAge, TimeUnit timeUnit) {
        // For example 7 days gives 604800000 milliseconds.
        maxAgeMillis = timeUnit.toMillis(maxAge);
    }

    @Override
    public void cleanup(@NonNull File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A missing or unreadable file reports lastModified 0, so its age is very large and it
            // is deleted.
            long age = System.currentTimeMillis() - file.lastModified();
            if (age >= maxAgeMillis) {
                StreamUtils.clearContents(file); // 子文件提前清理
                ClearStrategy.deleteFile(file);
            }
        }
    }

    @Override
    public boolean needsCleanup(@NonNull File dir) {
        return true;
    }

}
