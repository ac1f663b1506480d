/*
 * Packs files into zip archives. One method writes the plain files found directly in a folder to a
 * new zip file. The other recursively appends every file under a folder to a ZipOutputStream that
 * the caller owns and must finish and close. Both copy each file into its entry in fixed-size
 * chunks.
 */
package app.compress;

import app.storage2.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * zip 打包工具类
 */
public class ZipFiles {

    /**
     * 压缩 folderPath 目录下文件到文件
     * @param folderPath 文件夹路径
     * @param zipPath    zip文件路径
     */
    public static void zipFolderToFile(String folderPath, String zipPath)
            throws IOException {
        // 创建ZIP
        ZipOutputStream zipStream = null;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(zipPath);
            zipStream = new ZipOutputStream(out);
            // listFiles returns null when folderPath is not a readable directory, and the loop
            // below then throws NullPointerException.
            File[] contents = new File(folderPath).listFiles();
            for (int i = 0; i < contents.length; i++) {
                // Subdirectories are skipped, not descended into, so only top-level files are
                // archived, each named by its bare file name.
                if (contents[i].isDirectory()) {
                    continue;
                }
                byte[] buf = new byte[1024];
                // 读取内部文件
                FileInputStream in = new FileInputStream(contents[i]);
                // 创建压缩条目
                zipStream.putNextEntry(new ZipEntry(contents[i].getName()));
                int len = 0;
                // 读取文件内容
                while ((len = in.read(buf)) > 0) {
                    zipStream.write(buf, 0, len);
                }
                zipStream.closeEntry();
                in.close();
            }
            // finish writes the zip central directory; without it the archive cannot be opened.
            zipStream.finish();
            zipStream.flush();
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(zipStream);
        }
    }

    /**
     * 递归压缩文件夹内容到 zip 流
     *
     * @param direcotry 文件夹路径
     * @param out       zip 输出流
     */
    public static void zipFolderEntries(String direcotry, ZipOutputStream out) throws IOException {
        // Read buffer of 2156 bytes used for every file in this call.
        int BUFFER = 2156;
        byte data[] = new byte[BUFFER];
        File folder = new File(direcotry);
        // list() gives bare names, which are resolved against folder below.
        String[] subFilenames = folder.list();
        int count = 0;
        for (int i = 0; i < subFilenames.length; i++) {
            File f = new File(folder, subFilenames[i]);
            if (!f.isDirectory()) {
                FileInputStream fi = new FileInputStream(f);
                // The entry name is the path as built from direcotry; for example, "logs" and
                // "a.txt" give the entry "logs/a.txt" on a '/' separator platform.
                ZipEntry entry = new ZipEntry(f.getPath());
                out.putNextEntry(entry);
                while ((count = fi.read(data))
                        != -1) {
                    out.write(data, 0, count);
                }
                fi.close();
            } else {
                // 子目录递归压缩
                zipFolderEntries(f.getPath(), out);
            }
        }
    }

}
