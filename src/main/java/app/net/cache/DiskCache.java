/*
 * A simple string store in which every method is synchronized on the instance. One DiskCache
 * therefore serialises its own reads and writes, but two instances on the same directory do not.
 * fileOf gives the same name for equal keys, so put overwrites an entry and get and remove find
 * the same file again. I/O errors are logged or ignored and never reach callers; only fileOf's
 * unchecked exception can.
 */
package app.net.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Response cache on disk: one UTF-8 file per key in the cache directory, named by the MD5 of the
 * key. A key without a file reads as null.
 */
public class DiskCache {

    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    public synchronized void put(String key, String body) {
        // A null key or body is ignored without a log, so put(key, null) does not delete an entry;
        // deleting takes remove.
        if (key == null || body == null) {
            return;
        }
        // Creates the directory on the first write; if that fails, the value is dropped without a
        // log.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try {
            Files.write(fileOf(key).toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.e("DiskCache", "put: " + e.getMessage());
        }
    }

    public synchronized String get(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        // isFile also rejects a directory that has the same name.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            android.util.Log.e("DiskCache", "get: " + e.getMessage());
            return null;
        }
    }

    public synchronized void remove(String key) {
        if (key != null) {
            // The result of delete is ignored, so removing a key that has no file does nothing.
            fileOf(key).delete();
        }
    }

    public synchronized void clear() {
        // listFiles is null when the directory does not exist yet, so clearing an unused cache
        // does nothing; a subdirectory that is not empty stays.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        try {
            // MD5 gives 16 bytes, printed as 32 lowercase hex characters, so every key becomes a
            // fixed-length name with no path separators.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints a negative byte unsigned: byte -1 prints
                // as ff and byte 5 as 05.
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
