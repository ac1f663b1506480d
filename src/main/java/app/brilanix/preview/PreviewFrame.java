/*
 * Stores a frame's bytes and size as given; FrameHandler passes the camera's array by reference,
 * with no copy.
 */
package app.brilanix.preview;

import app.sdk.media.camera.base.model.PreviewSize;

/**
 * One preview frame: its bytes in the preview format (NV21) and the preview size.
 */
public class PreviewFrame {

    public final byte[] data;

    public final PreviewSize size;

    public PreviewFrame(byte[] data, PreviewSize size) {
        this.data = data;
        this.size = size;
    }

    public byte[] getData() {
        return data;
    }

    public PreviewSize getSize() {
        return size;
    }
}
