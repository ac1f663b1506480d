/*
 * File-system helpers for deleting single files or whole trees, summing sizes, copying through a 1
 * KB buffer, computing a lowercase hex MD5 and extracting zip archives under a folder. The methods
 * that write output call createParentDirs before opening it, so missing folders are made first.
 * Failures surface in three ways: copyFile and writeStream wrap I/O errors in RuntimeException,
 * fileChecksum returns "", and unzip throws IOException.
 */
package app.base.util;

import app.storage2.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    public static void deleteFile(String file) {
        File f = new File(file);
        // Only an existing regular file is deleted; a directory or a missing path is ignored, and
        // the result of delete is not checked.
        if (f.exists() && f.isFile()) {
            f.delete();
        }

    }

    public static String getParentPath(String filePath) {
        String parentPath = filePath;
        if (StringHelper.isEmpty(filePath)) {
            return parentPath;
        }
        // The parent is everything before the last separator. "/a/b/c.txt" gives "/a/b", "c.txt"
        // gives "", and "/c.txt" also gives "" because the separator sits at index 0. Null or
        // empty input is returned unchanged.
        int lastPosition = parentPath.lastIndexOf(File.separator);
        if (lastPosition == -1) {
            parentPath = "";
        } else {
            parentPath = parentPath.substring(0, lastPosition);
        }
        return parentPath;
    }

    public static boolean createParentDirs(String filePath) {
        String dir = FileUtils.getParentPath(filePath);

        // An empty parent, from a bare name or a file directly under the root, returns false even
        // though there is no folder to make.
        if (StringHelper.isEmpty(dir))
            return false;

        File f = new File(dir);
        // True when the folder already exists or mkdirs makes it. False when mkdirs fails, for
        // example because the path exists as a regular file.
        if ((f.exists() && f.isDirectory()) || f.mkdirs())
            return true;

        return false;
    }

    /**
     * deleteRoot is passed down to every level, not only the top one. With false, every file in
     * the tree is removed but all directories, nested ones included, are kept.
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
     * Sums the lengths of all files below a directory recursively; directory entries themselves
     * add nothing. A plain file gives its own length, and File.length gives 0 for a missing path.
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

    public static boolean copyFile(String from, String to) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(from);
        } catch (FileNotFoundException e) {
            // A missing source throws instead of returning false.
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        }

        return writeStream(null == to ? null : new File(to), fis, false);
    }

    /**
     * Copies is to its end into file, appending or truncating per append, then closes both
     * streams, so the caller's input stream is consumed and closed. It returns true whenever it
     * returns; every failure throws RuntimeException.
     */
    public static boolean writeStream(File file, InputStream is, boolean append) {
        FileOutputStream fos = null;
        try {
            // The result is ignored, so a folder that cannot be made shows up as the
            // FileNotFoundException from the open below.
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

    /**
     * The MD5 of a file's content as 32 lowercase hex digits (the form the gift resources' res_md5
     * takes); "" when the file cannot be read.
     */
    public static String fileChecksum(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns a signed byte into 0..255 so that %02x always gives two
                // digits: -1 becomes "ff" and 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Extracts a zip file into a folder (made if missing). An entry whose path would leave the
     * folder ("../x") fails the whole extraction.
     */
    public static void unzip(File zip, File folder) throws IOException {
        // A folder that is missing and cannot be made stops the extraction before the zip is
        // opened.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        // The trailing separator keeps the prefix check from accepting a sibling folder: with
        // folder "/data/out", an entry resolving to "/data/out2/x" does not start with
        // "/data/out/".
        String base = folder.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                // Canonical paths resolve ".." and symbolic links before the comparison. Entries
                // already written before a rejected entry stay on disk.
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // The result of mkdirs is not checked here; a failure shows up later when a
                    // file is written inside.
                    target.mkdirs();
                } else {
                    // Parent folders are made per file, so archives that list files without their
                    // directory entries still extract.
                    createParentDirs(target.getAbsolutePath());
                    FileOutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies only this entry's bytes.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        IoUtils.closeQuietly(out);
                    }
                }
            }
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
