/*
 * Registers itself as the camera's preview callback in start() and clears it in stop(). Each frame
 * is wrapped with the size fixed at construction and passed to every listener in turn. A
 * CopyOnWriteArrayList holds the listeners, so one can be added or removed while a frame is being
 * delivered.
 */
package app.brilanix.preview;

import android.hardware.Camera;

import app.sdk.media.camera.base.model.PreviewSize;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the camera's preview frames to the preview listeners between start() and stop().
 */
public class FrameHandler implements Camera.PreviewCallback {

    public final Camera camera;

    public final PreviewSize size;

    public final List<PreviewListener> listeners = new CopyOnWriteArrayList<>();

    public FrameHandler(Camera camera, PreviewSize size, List<PreviewListener> listeners) {
        this.camera = camera;
        this.size = size;
        // The given list is copied, so later changes to it do not reach this handler; any
        // duplicates in it are kept, unlike through addListener.
        this.listeners.addAll(listeners);
    }

    public void addListener(PreviewListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PreviewListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        camera.setPreviewCallback(this);
    }

    public void stop() {
        camera.setPreviewCallback(null);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is the one fixed at construction, and the camera argument is not used.
        PreviewFrame frame = new PreviewFrame(data, size);
        for (PreviewListener listener : listeners) {
            listener.onPreviewFrame(frame);
        }
    }
}
