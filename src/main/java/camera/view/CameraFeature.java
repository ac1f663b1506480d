/*
 * Contract for applying a ScaleType and telling whether a Camera is supported.
 */
package camera.view;

import app.brilanix.camera.Camera;

import com.webank.mbank.wecamera.config.feature.ScaleType;

public interface CameraFeature {

    void setScaleType(ScaleType type);

    boolean supports(Camera camera);

}
