/*
 * A copy-on-write list holds the callbacks, so each notify pass walks a snapshot. Callbacks added
 * or removed during a pass take effect from the next pass and raise no
 * ConcurrentModificationException.
 */
package app.brilanix;

import app.brilanix.camera.Camera;
import app.brilanix.camera.PreviewParams;

import com.webank.mbank.wecamera.config.CameraConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera state callbacks of one BrilaNix, notified in the order they were added, on the camera
 * thread. A null callback or one already added is ignored.
 */
public class CallbackRegistry {

    public final List<CameraCallback> callbacks = new CopyOnWriteArrayList<>();

    public void add(CameraCallback callback) {
        // The callback's own equals decides what counts as already added.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void remove(CameraCallback callback) {
        // Removing a callback that was never added does nothing.
        callbacks.remove(callback);
    }

    public void notifyCameraOpened(Camera camera, PreviewParams params, CameraConfig config) {
        // A callback that throws ends the pass: the later callbacks miss this event, and the
        // exception reaches the caller.
        for (CameraCallback callback : callbacks) {
            callback.onCameraOpened(camera, params, config);
        }
    }

    public void notifyPreviewStarted(Camera camera) {
        for (CameraCallback callback : callbacks) {
            callback.onPreviewStarted(camera);
        }
    }

    public void notifyPreviewStopped(Camera camera) {
        for (CameraCallback callback : callbacks) {
            callback.onPreviewStopped(camera);
        }
    }

    public void notifyCameraReady() {
        for (CameraCallback callback : callbacks) {
            callback.onCameraReady();
        }
    }
}
