/*
 * Listens to the preview surface's lifecycle for a WeCameraView. When the surface is created, it
 * hands the SurfaceHolder to the view and counts down the view's surface latch. That releases any
 * thread waiting for the surface. Surface changes and destruction are only logged.
 */
package camera.view;

import android.view.SurfaceHolder;

import app.log.Logger;

import com.webank.mbank.wecamera.view.WeCameraView;

public class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    public final WeCameraView cameraView;

    public PreviewSurfaceCallback(WeCameraView brilaNixView) {
        this.cameraView = brilaNixView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.debugWithTag("CameraSurfaceView", "surfaceChanged:" + holder + ":" + format
                + ",width=" + width + ",height=" + height, new Object[0]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debugWithTag("CameraSurfaceView", "surfaceCreated:" + holder + ":" + Thread.currentThread().getName(), new Object[0]);
        // The holder is stored before the countdown, so whatever the latch releases finds it
        // already set.
        WeCameraView.setSurfaceHolder(cameraView, holder);
        WeCameraView.getSurfaceLatch(cameraView).countDown();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.debugWithTag("CameraSurfaceView", "surfaceDestroyed:" + holder, new Object[0]);
    }

}
