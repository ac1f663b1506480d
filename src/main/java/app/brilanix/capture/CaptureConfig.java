/*
 * Fixed pair read by CaptureSession.build(), which skips the picture size when it is null and
 * always applies the JPEG quality.
 */
package app.brilanix.capture;

import app.sdk.media.camera.base.model.PreviewSize;

/**
 * What a capture session takes pictures with: the picture size (null: the camera's) and the JPEG
 * quality.
 */
public class CaptureConfig {

    public final PreviewSize pictureSize;

    public final int jpegQuality;

    public CaptureConfig(PreviewSize pictureSize, int jpegQuality) {
        this.pictureSize = pictureSize;
        this.jpegQuality = jpegQuality;
    }

    public PreviewSize getPictureSize() {
        return pictureSize;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }
}
