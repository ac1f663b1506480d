/*
 * Each build makes a new BrilaNix with its own new CameraFactory and FeatureConfig, passing the
 * context, facing and camera feature as they stand, so one builder can make several.
 */
package app.brilanix;

import android.content.Context;

import app.brilanix.camera.CameraFactory;
import app.brilanix.config.FeatureConfig;
import camera.view.CameraFeature;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;

/**
 * Builds a BrilaNix: the front camera unless a facing is given, the default features, a
 * centre-cropped preview and no callbacks yet (they are added with addCallback / addListener).
 */
public class BrilaNixBuilder {

    public final Context context;

    public CameraFacing facing = CameraFacing.FRONT;

    /**
     * Null unless set, and passed to each BrilaNix as given.
     */
    public CameraFeature cameraFeature;

    public BrilaNixBuilder(Context context) {
        this.context = context;
    }

    public BrilaNixBuilder setFacing(CameraFacing facing) {
        // A null facing keeps the current one, which is FRONT unless set before.
        if (facing != null) {
            this.facing = facing;
        }
        return this;
    }

    public BrilaNixBuilder setCameraFeature(CameraFeature cameraFeature) {
        this.cameraFeature = cameraFeature;
        return this;
    }

    public BrilaNix build() {
        return new BrilaNix(context, new CameraFactory(), cameraFeature, facing, new FeatureConfig(),
                ScaleType.CROP_CENTER, null, null, null);
    }
}
