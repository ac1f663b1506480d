/*
 * Stand-in for the WeBank camera library's CameraConfig (com.webank.mbank.wecamera.config): the
 * settings an opened camera runs with.
 */
package com.webank.mbank.wecamera.config;

import app.sdk.media.camera.base.model.PreviewSize;

public class CameraConfig {
    private final PreviewSize previewSize;
    private final String focusMode;

    public CameraConfig(PreviewSize previewSize, String focusMode) {
        this.previewSize = previewSize;
        this.focusMode = focusMode;
    }

    public PreviewSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public String toString() {
        return "CameraConfig{previewSize=" + previewSize + ", focusMode=" + focusMode + "}";
    }
}
