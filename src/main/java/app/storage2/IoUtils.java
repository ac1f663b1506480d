/*
 * Two close helpers that both accept null. They differ only in whether an IOException thrown by
 * close is swallowed or passed on.
 */
package app.storage2;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing helpers for streams and other closeables; a null closeable is ignored.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Closes and swallows any IOException, for finally blocks whose own result matters more.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is caught here, so a RuntimeException thrown by close still reaches
            // the caller.
            closeable.close();
        } catch (IOException ignored) {
            // closing failed; nothing more to do
        }
    }

    /**
     * Closes and lets an IOException from close reach the caller.
     */
    public static void closeStream(@Nullable Closeable closeable) throws IOException {
        // Null is skipped, so a stream that never opened can be passed as it is.
        if (closeable != null) {
            closeable.close();
        }
    }
}
