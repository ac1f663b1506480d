/*
 * Mutable set of camera requests with defaults of a 640x480 NV21 preview and an ordered focus-mode
 * list, plus configurators that callers append. Fields are public and the getters return the live
 * objects, so every holder sees every change.
 */
package app.brilanix.config;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import app.brilanix.device.legacy.ParameterConfigurator;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The features asked of a camera: the preview size wanted (the closest supported one is taken),
 * the preview format (NV21), the focus modes in order of preference, and the changes of the
 * parameters a page adds (applied after these, each time the camera is configured).
 */
public class FeatureConfig {

    public int previewWidth = 640;

    public int previewHeight = 480;

    public int previewFormat = ImageFormat.NV21;

    /**
     * Earlier entries are preferred. Arrays.asList gives a fixed-size list, so add or remove on it
     * throws UnsupportedOperationException; assign a new list instead.
     */
    public List<String> focusModes = Arrays.asList(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, Camera.Parameters.FOCUS_MODE_AUTO,
            Camera.Parameters.FOCUS_MODE_FIXED);

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewFormat() {
        return previewFormat;
    }

    public List<String> getFocusModes() {
        return focusModes;
    }

    /**
     * CopyOnWriteArrayList lets a configurator be added while another thread iterates the list. A
     * duplicate is not rejected and is stored twice.
     */
    public List<ParameterConfigurator> configurators = new CopyOnWriteArrayList<>();

    public void addConfigurator(ParameterConfigurator configurator) {
        configurators.add(configurator);
    }

    public List<ParameterConfigurator> getConfigurators() {
        return configurators;
    }
}
