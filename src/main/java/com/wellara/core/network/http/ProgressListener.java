/*
 * Upload callbacks. Through onProgress's id, one listener can tell several uploads apart, and byte
 * counts are given as longs.
 */
package com.wellara.core.network.http;

/**
 * Follows an upload: start, bytes written, finish or failure (code and message).
 */
public interface ProgressListener {

    void onStart();

    void onProgress(int id, long bytesWritten, long totalBytes);

    void onFinished();

    void onFailure(int code, String message);
}
