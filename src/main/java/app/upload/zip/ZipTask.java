/*
 * A Runnable that zips the tree under sourceDir into the file at zipPath using ZipUtils.writeDir.
 * It then calls onZipped with that file, or onZipFailed with any exception. The callbacks run on
 * whatever thread executes run; zipAndUpload starts it on a new thread.
 */
package app.upload.zip;

import android.util.Log;

import app.storage2.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

public final class ZipTask implements Runnable {
    public final String zipPath;
    public final String sourceDir;
    public final ZipUtils.ZipCallback callback;

    public ZipTask(String zipPath, String sourceDir, ZipUtils.ZipCallback callback) {
        this.zipPath = zipPath;
        this.sourceDir = sourceDir;
        this.callback = callback;
    }

    @Override
    public void run() {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            ZipUtils.writeDir(sourceDir, zos);
            // Closing before the callback writes the archive's central directory, so the file is
            // complete when onZipped sees it. An exception thrown from onZipped itself is also
            // caught and reported through onZipFailed.
            zos.close();
            Log.e("IKLog","targetDir " + zipPath);
            callback.onZipped(new File(zipPath));
        } catch (Exception e) {
            callback.onZipFailed(e);
        } finally {
            IoUtils.closeQuietly(zos);
        }
    }
}
