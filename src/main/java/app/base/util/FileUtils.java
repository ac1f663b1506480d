package app.base.util;

import app.storage2.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Deletes only a regular file; directories and missing paths are left alone.
     */
    public static void deleteFile(String file) {
        File f = new File(file);
        if (f.exists() && f.isFile()) {
            f.delete();
        }

    }

    /**
     * Text before the last separator: "a/b/c.txt" gives "a/b"; a name with no separator gives "".
     */
    public static String getParentPath(String filePath) {
        String parentPath = filePath;
        if (StringHelper.isEmpty(filePath)) {
            return parentPath;
        }
        int lastPosition = parentPath.lastIndexOf(File.separator);
        if (lastPosition == -1) {
            parentPath = "";
        } else {
            parentPath = parentPath.substring(0, lastPosition);
        }
        return parentPath;
    }

    /**
     * False when there is no parent part or the directory can't be made; true when it exists or
     * was made.
     */
    public static boolean createParentDirs(String filePath) {
        String dir = FileUtils.getParentPath(filePath);

        if (StringHelper.isEmpty(dir))
            return false;

        File f = new File(dir);
        if ((f.exists() && f.isDirectory()) || f.mkdirs())
            return true;

        return false;
    }

    /**
     * Children are always removed; deleteRoot decides whether each directory itself, at every
     * level, is deleted. listFiles returning null, e.g. on an I/O error, throws
     * NullPointerException.
     */
    public static void deleteRecursively(File fileOrDirectory, boolean deleteRoot) {
        if (fileOrDirectory.isDirectory()) {
            File[] list = fileOrDirectory.listFiles();
            for (int i = 0; i < list.length; i++) {
                deleteRecursively(list[i], deleteRoot);
            }

            if (deleteRoot)
                fileOrDirectory.delete();
        } else {
            if (fileOrDirectory.exists())
                fileOrDirectory.delete();
        }
    }

    /**
     * Sum of file lengths over the whole tree; a plain file gives its own length.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.isDirectory()) {
            File[] list = file.listFiles();
            for (int i = 0; i < list.length; i++) {
                if (list[i].isDirectory()) {
                    size += getFolderSize(list[i]);
                } else {
                    size += list[i].length();
                }
            }
        } else {
            size = size + file.length();
        }
        return size;
    }

    /**
     * A missing source file is raised as RuntimeException, not returned as false.
     */
    public static boolean copyFile(String from, String to) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(from);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }

        return writeStream(null == to ? null : new File(to), fis, false);
    }

    /**
     * Returns true or throws; both streams are closed in every case, including the input stream
     * owned by the caller.
     */
    public static boolean writeStream(File file, InputStream is, boolean append) {
        FileOutputStream fos = null;
        try {
            createParentDirs(file.getAbsolutePath());
            fos = new FileOutputStream(file, append);
            int len = -1;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();

        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(is);
        }
        return true;
    }
}
