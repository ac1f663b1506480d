/*
 * An OkHttp request body that streams a file into the sink in reads of up to 8 KiB each. After
 * every read it reports the running byte total with the caller's id. contentLength is the file's
 * length, so OkHttp can send a fixed-length body.
 */
package com.wellara.core.network.http;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body that sends a file and tells the listener how many bytes are written, under the
 * id the caller gives.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int SEGMENT_SIZE = 8 * 1024;

    private final int id;
    private final MediaType contentType;
    private final File file;
    private final ProgressListener listener;

    public ProgressRequestBody(int id, MediaType contentType, File file, ProgressListener listener) {
        this.id = id;
        this.contentType = contentType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is read once before copying starts. Each writeTo call reopens the file and
        // counts from 0, so a body that is written again reports its progress from the start.
        long total = contentLength();
        long written = 0;
        // try-with-resources closes the file source after the last read and also when an
        // IOException ends the copy.
        try (Source source = Okio.source(file)) {
            Buffer buffer = new Buffer();
            long read;
            // Okio's read returns -1 at end of file, and each read moves at most SEGMENT_SIZE
            // bytes. For example, a 20000-byte file read in full segments reports 8192, 16384 and
            // then 20000 out of 20000.
            while ((read = source.read(buffer, SEGMENT_SIZE)) != -1) {
                sink.write(buffer, read);
                written += read;
                // The listener may be null; the body then only copies the file.
                if (listener != null) {
                    listener.onProgress(id, written, total);
                }
            }
        }
    }
}
