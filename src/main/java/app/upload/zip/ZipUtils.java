/*
 * Builds zip archives from directories. writeDir walks a whole directory tree depth first, and
 * zipAndUpload picks the source and target paths and runs a ZipTask on a new thread. zipDirectory
 * and zipPaths store only the direct children of one or several directories, naming entries by
 * file name alone; zipPaths reports its result through a ZipCallback on the calling thread.
 */
package app.upload.zip;

import android.content.Context;
import android.util.Log;

import app.storage2.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 说明：压缩助手
 */
public class ZipUtils {

    /**
     * 将要压缩的文件目录加入到压缩流中用于压缩
     */
    public static void writeDir(String sourcePath, ZipOutputStream os) throws IOException {
        writeDirRecursive(sourcePath, os);
    }

    /**
     * Entry names come from path.getPath(), so they keep the whole source prefix: a file a.txt
     * under /data/x/logs is stored as /data/x/logs/a.txt. When sourcePath is not a readable
     * directory, list returns null and the loop throws NullPointerException, which ZipTask reports
     * through onZipFailed.
     */
    public static void writeDirRecursive(String sourcePath, ZipOutputStream os) throws IOException {
        File file = new File(sourcePath);
        String[] child = file.list();
        FileInputStream fis;
        byte[] buffer = new byte[2156];
        for (int i = 0; i < child.length; i++) {
            File path = new File(file, child[i]);
            if (!path.isDirectory()) {
                fis = new FileInputStream(path);
                // Entries are not closed explicitly; ZipOutputStream closes the previous entry
                // when putNextEntry starts a new one.
                os.putNextEntry(new ZipEntry(path.getPath()));
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                fis.close();
            } else {
                writeDirRecursive(path.getPath(), os);
            }
        }
    }

    /**
     * When is is true, both paths sit under the app's data directory: a source of files/log
     * becomes dataDir/files/log, and the target is dataDir/uploadTemp.zip. Otherwise the source is
     * used as given and the target goes into UploadCacheDir.get(c). Each run overwrites the same
     * uploadTemp.zip. The method returns at once, and the callback arrives later on the worker
     * thread.
     */
    public static void zipAndUpload(Context c, boolean is, String zipSourceDir, final ZipCallback callback) {
        String targetDir = "";//zip之后的路径
        if (is) {//如果是内部文件，则需转换目录为内部目录
            zipSourceDir = c.getApplicationInfo().dataDir + File.separator + zipSourceDir;
            targetDir = c.getApplicationInfo().dataDir + File.separator + "uploadTemp.zip";
        } else {//外部则直接直接放在缓存目录
            targetDir = UploadCacheDir.get(c) + File.separator + "uploadTemp.zip";
        }

        Log.e("IKLog","sourceDir " + zipSourceDir);

        new Thread(new ZipTask(targetDir,zipSourceDir,callback)).start();
    }


    public interface ZipCallback {
        // 压缩完毕之后
        void onZipped(File zipPath);

        // 压缩错误
        void onZipFailed(Exception e);

    }

    /**
     * 压缩目录下文件，并输出文件
     *
     * @param sourcePath 文件所在目录（0-n 个文件）
     * @param targetDir  压缩后的文件
     * @throws IOException
     */
    public static void zipDirectory(String sourcePath, String targetDir) throws IOException {

        ZipOutputStream zos = null;
        FileOutputStream os = null;

        try {
            os = new FileOutputStream(targetDir);
            zos = new ZipOutputStream(os);

            // 要压缩的文件列表
            File file = new File(sourcePath);
            // listFiles returns null when sourcePath is not a readable directory, and the loop
            // then throws NullPointerException. The finally block closes the streams whatever
            // happens.
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                byte[] buf = new byte[1024];
                FileInputStream is = new FileInputStream(files[i]);
                // Only the file name is stored, so the archive is flat.
                zos.putNextEntry(new ZipEntry(files[i].getName()));
                int len = 0;
                while ((len = is.read(buf)) > 0) {
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
                is.close();
            }
            // finish writes the central directory. The caller only gets a valid archive if the
            // method returns normally; any IOException propagates out.
            zos.finish();
            zos.flush();
        } finally {
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(zos);
        }
    }

    /**
     * 压缩多个目录的文件
     *
     * @param dirList  多个文件目录
     * @param destPath 输出路径
     */
    public static void zipPaths(ArrayList<String> dirList, String destPath, ZipCallback callback) {
        // A null list is reported as a failure instead of being thrown. The callback is optional
        // throughout.
        if (dirList == null) {
            if (callback != null) callback.onZipFailed(new Exception("dirList == null"));
            return;
        }

        FileOutputStream fos = null;
        ZipOutputStream zos = null;

        try {
            fos = new FileOutputStream(destPath);
            zos = new ZipOutputStream(fos);

            for (String path : dirList) {
                File file = new File(path);
                // Paths that are missing, are not directories, or cannot be listed are skipped
                // silently, so the result can be an empty archive.
                if (!file.exists()) continue;

                if (!file.isDirectory()) continue;

                File[] fileList = file.listFiles();

                if (fileList == null) continue;

                for (int i = 0; i < fileList.length; i++) {
                    byte[] buf = new byte[1024];
                    FileInputStream fis = null;

                    fis = new FileInputStream(fileList[i]);
                    Log.e("Uploader", "add file " + fileList[i].getAbsolutePath());
                    // Entries are named by file name alone, so a name that appears in two listed
                    // directories makes putNextEntry throw ZipException. Since that is an
                    // IOException, onZipFailed fires and the archive is left partial.
                    zos.putNextEntry(new ZipEntry(fileList[i].getName()));
                    int len = 0;
                    while ((len = fis.read(buf)) > 0) {
                        zos.write(buf, 0, len);
                    }

                    zos.closeEntry();
                    fis.close();
                }
            }

            zos.finish();
            zos.flush();

            // The callback runs synchronously on the calling thread, after finish has completed
            // the archive.
            if (callback != null) callback.onZipped(new File(destPath));

        } catch (IOException e) {

            if (callback != null) callback.onZipFailed(e);

        } finally {

            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(zos);

        }

    }
}
