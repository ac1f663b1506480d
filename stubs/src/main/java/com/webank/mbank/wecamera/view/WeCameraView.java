/*
 * Stand-in for the WeBank camera library's WeCameraView (com.webank.mbank.wecamera.view): the
 * preview view, a SurfaceView whose surface the camera shows its preview on.
 */
package com.webank.mbank.wecamera.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import app.brilanix.camera.Camera;
import camera.view.CameraFeature;
import camera.view.LayoutRequester;
import camera.view.PreviewSurfaceCallback;

import com.webank.mbank.wecamera.config.feature.ScaleType;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WeCameraView extends FrameLayout implements CameraFeature {
    /** How long the camera thread waits for the surface. */
    public static final long SURFACE_WAIT_MS = 500;

    private final CountDownLatch surfaceLatch = new CountDownLatch(1);
    private SurfaceHolder surfaceHolder;

    public WeCameraView(Context context) {
        super(context);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new PreviewSurfaceCallback(this));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setSurfaceHolder(WeCameraView view, SurfaceHolder holder) {
        view.surfaceHolder = holder;
    }

    public static CountDownLatch getSurfaceLatch(WeCameraView view) {
        return view.surfaceLatch;
    }

    @Override
    public void setScaleType(ScaleType type) {
        post(new LayoutRequester(this));
    }

    /** Gives the camera this view's surface once it exists; false when it does not come in time. */
    @Override
    public boolean supports(Camera camera) {
        try {
            if (!surfaceLatch.await(SURFACE_WAIT_MS, TimeUnit.MILLISECONDS)) {
                return false;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        camera.setPreviewDisplay(surfaceHolder);
        return true;
    }
}
