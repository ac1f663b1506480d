/*
 * Stores the JPEG bytes and size as given; the array is kept by reference, so writes to it by
 * either side are shared.
 */
package app.brilanix.picture;

import app.sdk.media.camera.base.model.PreviewSize;

/**
 * A picture taken by the camera: its JPEG bytes and its size.
 */
public class PictureResult {

    public final byte[] data;

    public final PreviewSize size;

    public PictureResult(byte[] data, PreviewSize size) {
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
