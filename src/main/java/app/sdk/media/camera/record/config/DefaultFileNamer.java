package app.sdk.media.camera.record.config;

/**
 * Generate filename from the current time in milliseconds.
 */
public class DefaultFileNamer implements FileNamer {

    @Override
    public String generateFileName(RecordConfig config) {
        // The name uses millisecond time only, so two calls in the same millisecond produce the
        // same file name.
        return "we_camera_" + System.currentTimeMillis() + ".mp4";
    }
}
