/*
 * MD5 helpers plus a whole-file reader. The file-based digests stream the file through a 4 KB
 * buffered input, feeding each chunk to a MessageDigest via feedDigest, and close the stream
 * quietly in finally. Failures come back as return values (null, or an empty string) instead of
 * exceptions, and hex text is produced by HexEncoder.
 */
package app.upload.zip;

import android.util.Log;

import app.storage2.IoUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件获取
 *
 */
public class FileUtils {

    public final static int BUFFER_SIZE = 1024 * 4;

    /**
     * Returns the raw 16-byte digest. Any exception, including a missing file, is logged and gives
     * null.
     */
    public static byte[] md5Bytes(File file) {
        BufferedInputStream in = null;
        try {
            byte[] buffer = new byte[1024 * 4];
            byte[] result = null;
            in = new BufferedInputStream(
                    new FileInputStream(file), BUFFER_SIZE);
            MessageDigest messagedigest = MessageDigest.getInstance("md5");
            result = feedDigest(buffer, messagedigest, in).digest();
            return result;
        } catch (Exception e) {
            Log.e("IKLog", "获取大文件的md5出错");
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Uses the same stream and digest path as md5Bytes but returns hex text, and returns an empty
     * string on any exception, without logging.
     */
    public static String md5Hex(File file) {
        BufferedInputStream bi = null;
        try {
            byte[] buffer = new byte[1024 * 4];
            byte[] result = null;
            bi = new BufferedInputStream(new FileInputStream(file),
                    BUFFER_SIZE);
            MessageDigest messagedigest = MessageDigest.getInstance("md5");
            result = feedDigest(buffer, messagedigest, bi).digest();
            return HexEncoder.encode(result);
        } catch (Exception e) {
            return "";
        } finally {
            IoUtils.closeQuietly(bi);
        }
    }

    /** The whole file in memory, or null when it cannot be read. */
    public static byte[] readFile(File file) {
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // Chunks are copied until read reports -1, so the whole file ends up in memory at
            // once.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** The MD5 digest of the data as lower-case hex, or "" when MD5 is not available. */
    public static String md5(byte[] data) {
        try {
            return HexEncoder.encode(MessageDigest.getInstance("md5").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * A null array passes through as null instead of reaching HexEncoder.
     */
    public static String toHexString(byte[] mb) {
        return null == mb ? null : HexEncoder.encode(mb);
    }

    public static MessageDigest feedDigest(byte[] buffer,
                                            MessageDigest messageDigest, InputStream in) throws IOException {
        int len;
        // Reads up to BUFFER_SIZE bytes per call, so the buffer must be at least that long or read
        // throws; both callers pass 4096. The stream is not closed here, since the caller owns it.
        len = in.read(buffer, 0, BUFFER_SIZE);
        while (len > -1) {
            messageDigest.update(buffer, 0, len);
            len = in.read(buffer, 0, BUFFER_SIZE);
        }
        return messageDigest;
    }

}
