/*
 * Wraps one FeatureConfig by reference without copying it, so later edits to that object show
 * through this update.
 */
package app.brilanix.config;

/**
 * A change of the camera's features, applied on the camera thread by BrilaNix.updateParameter.
 */
public class ParameterUpdate {

    public final FeatureConfig cameraConfig;

    public ParameterUpdate(FeatureConfig cameraConfig) {
        this.cameraConfig = cameraConfig;
    }

    public FeatureConfig getCameraConfig() {
        return cameraConfig;
    }
}
