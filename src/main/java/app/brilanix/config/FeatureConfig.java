package app.brilanix.config;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import java.util.Arrays;
import java.util.List;

/**
 * The features asked of a camera: the preview size wanted (the closest supported one is taken),
 * the preview format (NV21) and the focus modes in order of preference.
 */
public class FeatureConfig {

    public int previewWidth = 640;

    public int previewHeight = 480;

    public int previewFormat = ImageFormat.NV21;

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
}
