package app.sdk.media.camera.record.config;

/**
 * A interface used to generate filename for recording.
 */
public interface FileNamer {

    /**
     * Returns the file name for a recording made with the given config.
     */
    String generateFileName(RecordConfig config);
}
