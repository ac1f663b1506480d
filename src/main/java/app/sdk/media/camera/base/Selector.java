/*
 * A pluggable rule: callers pass the candidate list and the camera's info, and use the element it
 * returns.
 */
package app.sdk.media.camera.base;

import app.sdk.media.camera.device.CameraInfo;

import java.util.List;

/**
 * Chooses one of a camera's candidates (profiles, sizes...) for the given camera.
 */
public interface Selector<T> {

    T select(List<T> candidates, CameraInfo cameraInfo);
}
