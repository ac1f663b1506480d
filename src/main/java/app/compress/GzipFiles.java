/*
 * Compresses and decompresses gzip data, either wholly in memory as byte arrays or by streaming
 * one file into another. Each method builds a stream chain and copies data through it, with a
 * single write or StreamUtils.copy. Its streams are closed quietly in a finally block, so a close
 * failure never replaces the result, while IOExceptions from reading or writing still reach the
 * caller.
 */
package app.compress;

import androidx.annotation.NonNull;

import app.util3.base.Checks;
import app.storage2.IoUtils;
import app.storage2.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip 工具
 * <p/>
 * <pre>
 *
 * 1、字节数组的压缩和解压缩。
 * 2、文件的压缩和解压缩。
 *
 * </pre>
 */
public class GzipFiles {

    /**
     * 压缩 字节数组
     */
    public static byte[] gzipCompress(byte[] source) throws IOException {
        // Declared outside the try so the finally block can close it even when a later step
        // throws.
        GZIPOutputStream gzipStream = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            gzipStream = new GZIPOutputStream(out);
            gzipStream.write(source, 0, source.length);
            // finish() writes the gzip trailer into out; without it toByteArray would return a
            // truncated stream that decompression rejects.
            gzipStream.finish();
            gzipStream.flush();
            out.flush();
            // The bytes are taken before the finally block runs; closing an in-memory sink would
            // not change them anyway.
            return out.toByteArray();
        } finally {
            IoUtils.closeQuietly(gzipStream);
        }
    }

    /**
     * 解压缩 字节数组
     */
    public static byte[] gzipDecompress(byte[] source) throws IOException {
        ByteArrayOutputStream out = null;
        GZIPInputStream gzipStream = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(source);
            // GZIPInputStream reads the gzip header in its constructor, so a source that is not
            // gzip fails here with an IOException.
            gzipStream = new GZIPInputStream(in);
            // The compressed length is only a starting capacity; the buffer grows as decompressed
            // bytes arrive.
            out = new ByteArrayOutputStream(source.length);
            StreamUtils.copy(
                    gzipStream, out);
            out.flush();
            return out.toByteArray();
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(gzipStream);
        }
    }

    /**
     * 压缩文件
     */
    public static void gzipFile(@NonNull File input, @NonNull File output)
            throws IOException {
        // Fails fast when the input is missing, before the output file is created or truncated.
        Checks.checkArgument(input.exists());

        GZIPOutputStream gzipStream = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(input);
            // Opening the FileOutputStream creates or truncates output; closing gzipStream in
            // finally also closes this wrapped file stream.
            gzipStream = new GZIPOutputStream(new FileOutputStream(output));
            StreamUtils.copy(in,
                    gzipStream);
            // Writes the trailer before the stream is closed, so the file ends with a complete
            // gzip member.
            gzipStream.finish();
            gzipStream.flush();
        } finally {
            IoUtils.closeQuietly(gzipStream);
            IoUtils.closeQuietly(in);

        }
    }

    /**
     * 解压文件
     */
    public static void gunzipFile(File input, File output) throws IOException {
        GZIPInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new GZIPInputStream(new FileInputStream(input));
            out = new FileOutputStream(output);
            StreamUtils.copy(in, out);
            out.flush();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
