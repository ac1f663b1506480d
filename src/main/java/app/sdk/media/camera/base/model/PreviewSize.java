/*
 * Immutable pixel dimensions, readable through public final fields or getters. toString puts width
 * before height, for example 1280x720.
 */
package app.sdk.media.camera.base.model;

/**
 * A size in pixels (preview, picture or video).
 */
public class PreviewSize {

    public final int width;

    public final int height;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
