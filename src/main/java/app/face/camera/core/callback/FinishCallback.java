/*
 * A single no-argument signal that an asynchronous camera step is done.
 */
package app.face.camera.core.callback;

/**
 * Told on the main thread when a camera operation queued on the camera thread (the camera's start
 * on a preview view) has finished.
 */
public interface FinishCallback {

    void onFinish();
}
