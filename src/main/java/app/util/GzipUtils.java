/*
 * Compresses and expands whole byte arrays with GZIP in memory, using copy to stream decompressed
 * data through a 2048-byte buffer and closeQuietly to release the streams afterwards.
 */
package app.util;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    /**
     * An IOException is printed rather than thrown, so the result may be incomplete. close runs in
     * the finally block before toByteArray because closing writes the remaining compressed data
     * and the GZIP trailer, which flush alone does not write.
     */
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = null;
        try {
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(data);
            gzipOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Malformed or non-GZIP input makes the stream throw IOException; the output buffer starts at
     * the compressed size and grows as needed.
     */
    public static byte[] decompress(byte[] data) throws IOException {
        GZIPInputStream zipIs = null;
        ByteArrayOutputStream out = null;
        try {
            zipIs = new GZIPInputStream(new ByteArrayInputStream(data));
            out = new ByteArrayOutputStream(data.length);
            copy(zipIs, out);
            out.flush();
            return out.toByteArray();
        } finally {
            closeQuietly(out);
            closeQuietly(zipIs);
        }
    }

    /**
     * Neither stream is closed here; the caller owns both.
     */
    public static void copy(@NonNull InputStream in, @NonNull OutputStream out) throws IOException {
        byte[] buffer = new byte[2048];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
