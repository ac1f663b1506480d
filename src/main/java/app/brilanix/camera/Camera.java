/*
 * Wraps one android.hardware.Camera and the state around it. open picks a camera by facing and
 * builds the PreviewParams, buildConfig applies a FeatureConfig and stores the resulting
 * CameraConfig in those params, and startPreview chooses a display or an off-screen texture.
 * captureFrame and newFrameHandler read the stored config, so they need buildConfig after each
 * open, the order StartPreviewTask keeps. Focus, frame and picture requests give their callback a
 * CountDownLatch and block the caller for up to WAIT_MS.
 */
package app.brilanix.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.view.SurfaceHolder;

import app.brilanix.BrilaNix;
import app.brilanix.capture.CaptureSession;
import app.brilanix.config.CameraConfigHolder;
import app.brilanix.config.FeatureConfig;
import app.brilanix.device.legacy.CameraProxy;
import app.brilanix.device.legacy.ParameterConfigurator;
import app.brilanix.log.CameraLogger;
import app.brilanix.picture.PictureResult;
import app.brilanix.preview.FrameHandler;
import app.brilanix.preview.PreviewFrame;
import app.brilanix.preview.PreviewListener;
import app.brilanix.record.AsyncCameraRecorder;
import app.brilanix.record.CameraRecorder;
import app.brilanix.record.VideoRecorder;
import app.log.Logger;
import app.sdk.media.camera.base.model.PreviewSize;
import app.sdk.media.camera.device.CameraInfo;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.error.CameraException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The camera device BrilaNix drives, one android.hardware.Camera: opened by facing, configured,
 * previewing (on the display a camera view gives, or off screen on a texture), focusing, taking
 * pictures and closing. Called on the BrilaNix camera thread only.
 */
public class Camera {

    public static final String TAG = "BrilaNixCamera";

    /** How long a focus, a one-shot frame or a picture is waited for. */
    public static final long WAIT_MS = 3000;

    public android.hardware.Camera camera;

    /**
     * Made by open and kept after close. Each open replaces it with a new holder, dropping the
     * previous configuration.
     */
    public PreviewParams previewParams;

    /**
     * Kept across opens and closes; while it is null, startPreview previews onto a texture
     * instead.
     */
    public SurfaceHolder display;

    public SurfaceTexture texture;

    /**
     * buildConfig reads this flag to stop and restart the preview around a change of parameters.
     */
    public boolean previewing;

    /** Why the last open failed (null when it did not). */
    public CameraException error;

    /**
     * Opens the first camera of this facing (the first camera when none has it); null when there
     * is no camera or it cannot be opened.
     */
    public PreviewParams open(CameraFacing facing) {
        // Anything but BACK, null included, asks for a front camera.
        int wanted = facing == CameraFacing.BACK ? android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK
                : android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        int count = android.hardware.Camera.getNumberOfCameras();
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        int id = -1;
        // Stops at the first camera of the wanted facing, leaving info filled with that camera's
        // data.
        for (int i = 0; i < count && id < 0; i++) {
            android.hardware.Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
            }
        }
        // With no camera of that facing, camera 0 is opened and its info is read again. Otherwise
        // info would still hold the last camera scanned, such as camera 1 on a device with two
        // back cameras.
        if (id < 0 && count > 0) {
            id = 0;
            android.hardware.Camera.getCameraInfo(0, info);
        }
        error = null;
        if (id < 0) {
            error = new CameraException(CameraException.NO_CAMERA, "no camera on this device");
            Logger.errorWithTag(TAG, "no camera on this device");
            return null;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is in use or unavailable, and
            // that becomes an OPEN_FAILED error.
            camera = android.hardware.Camera.open(id);
        } catch (RuntimeException e) {
            error = new CameraException(CameraException.OPEN_FAILED, "open camera " + id + " failed: " + e);
            Logger.errorWithTag(TAG, "open camera %s failed: %s", id, e);
            return null;
        }
        previewParams = new CameraProxy(camera, new CameraInfo(id, info.orientation), new CameraConfigHolder(), this);
        return previewParams;
    }

    /** The device the camera callbacks are given. */
    public Camera getCameraDevice() {
        return this;
    }

    public android.hardware.Camera getAndroidCamera() {
        return camera;
    }

    public PreviewParams getPreviewParams() {
        return previewParams;
    }

    /**
     * Applies the features (null: applies nothing) and returns the configuration the camera now
     * runs with, which the preview params also hold.
     */
    public CameraConfig buildConfig(FeatureConfig features) {
        if (camera == null) {
            return null;
        }
        if (features != null) {
            // Some parameters, the preview size among them, cannot change while the preview runs,
            // so the preview is stopped here and restarted below.
            boolean wasPreviewing = previewing;
            if (wasPreviewing) {
                camera.stopPreview();
            }
            try {
                Parameters parameters = camera.getParameters();
                // Picks the supported size whose area is nearest the wanted one; with no supported
                // sizes, the size stays as it was.
                Size size = closest(parameters.getSupportedPreviewSizes(), features.getPreviewWidth(),
                        features.getPreviewHeight());
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                }
                parameters.setPreviewFormat(features.getPreviewFormat());
                List<String> supported = parameters.getSupportedFocusModes();
                // Tried in order, and the first mode the camera supports wins; with none
                // supported, or a null list, the mode stays as it was.
                for (String mode : features.getFocusModes()) {
                    if (supported != null && supported.contains(mode)) {
                        parameters.setFocusMode(mode);
                        break;
                    }
                }
                // Each configurator goes through apply, which catches its own failure, so one that
                // fails does not stop the others.
                for (ParameterConfigurator configurator : features.getConfigurators()) {
                    apply(configurator, parameters);
                }
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                // A refusal is only logged; the preview restart and the read-back below still run.
                Logger.errorWithTag(TAG, "camera refused the features: %s", e);
            }
            if (wasPreviewing) {
                camera.startPreview();
            }
        }
        // Read back from the camera, so the config holds the preview size and focus mode the
        // camera runs with, not the ones asked for.
        Parameters parameters = camera.getParameters();
        Size size = parameters.getPreviewSize();
        CameraConfig config = new CameraConfig(size == null ? null : new PreviewSize(size.width, size.height),
                parameters.getFocusMode());
        // Stored in the params' holder, where captureFrame and newFrameHandler read the preview
        // size.
        previewParams.getCameraConfig().set(config);
        return config;
    }

    /** Applies a change of the parameters once (nothing while the camera is closed). */
    public void configure(ParameterConfigurator configurator) {
        if (camera == null) {
            return;
        }
        try {
            // A refusal by setParameters is only logged. A failing configurator is logged inside
            // apply, and the parameters are still set.
            Parameters parameters = camera.getParameters();
            apply(configurator, parameters);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            CameraLogger.e(TAG, e, "camera refused the parameters of %s", configurator);
        }
    }

    private void apply(ParameterConfigurator configurator, Parameters parameters) {
        try {
            configurator.apply(parameters, (CameraProxy) previewParams);
        } catch (RuntimeException e) {
            CameraLogger.e(TAG, e, "%s failed", configurator);
        }
    }

    /** The supported size nearest to the wanted one. */
    public static Size closest(List<Size> sizes, int width, int height) {
        Size best = null;
        if (sizes != null) {
            for (Size size : sizes) {
                // Compares areas only, ignoring aspect ratio, and on a tie keeps the earlier size.
                // Wanting 1280x720 among 1920x1080, 1280x960 and 960x720 gives differences of
                // 1152000, 307200 and 230400, so 960x720 wins. A null or empty list gives null.
                if (best == null || Math.abs(size.width * size.height - width * height)
                        < Math.abs(best.width * best.height - width * height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    /** The surface the camera view gives to show the preview on; used by the next startPreview. */
    public void setPreviewDisplay(SurfaceHolder holder) {
        this.display = holder;
    }

    public void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            if (display != null) {
                camera.setPreviewDisplay(display);
            } else {
                // The preview still needs a target, so frames go to a texture that nothing draws,
                // and close releases it.
                texture = new SurfaceTexture(0);
                camera.setPreviewTexture(texture);
            }
        } catch (IOException | RuntimeException e) {
            // A surface failure is only logged. camera.startPreview still runs below and may
            // throw, which StartPreviewTask turns into a PREVIEW_FAILED error.
            Logger.errorWithTag(TAG, "set preview surface failed: %s", e);
        }
        camera.startPreview();
        previewing = true;
    }

    public void restartPreview() {
        if (camera != null) {
            // Restarts on the surface already set, as after takePicture has stopped the preview.
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null) {
            // The preview callback is cleared before stopping, so no further frame is delivered
            // through it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        previewing = false;
    }

    public void close() {
        if (camera != null) {
            // The camera is released before its texture, so it no longer feeds the texture when
            // that is freed.
            camera.release();
            camera = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
        previewing = false;
    }

    /** Focuses once; a camera whose focus mode needs no focusing (fixed, continuous) counts as focused. */
    public boolean autoFocus() {
        if (camera == null) {
            return false;
        }
        String mode = camera.getParameters().getFocusMode();
        if (!Parameters.FOCUS_MODE_AUTO.equals(mode) && !Parameters.FOCUS_MODE_MACRO.equals(mode)) {
            return true;
        }
        // One-element arrays let the callback, an anonymous class, hand its result back to this
        // method.
        final boolean[] focused = new boolean[1];
        final CountDownLatch latch = new CountDownLatch(1);
        camera.autoFocus(new android.hardware.Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, android.hardware.Camera camera) {
                focused[0] = success;
                latch.countDown();
            }
        });
        // On a timeout the focus is cancelled and focused stays false; an interrupt counts as a
        // timeout.
        if (!await(latch)) {
            camera.cancelAutoFocus();
        }
        return focused[0];
    }

    /** The next preview frame; null when none comes in time. */
    public PreviewFrame captureFrame() {
        if (camera == null) {
            return null;
        }
        final PreviewFrame[] frame = new PreviewFrame[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // The size is read before the request, from the config buildConfig stored, and attached to
        // the raw bytes of the frame; on a timeout frame[0] stays null.
        final PreviewSize size = previewParams.getCameraConfig().get().getPreviewSize();
        camera.setOneShotPreviewCallback(new android.hardware.Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {
                frame[0] = new PreviewFrame(data, size);
                latch.countDown();
            }
        });
        await(latch);
        return frame[0];
    }

    /** Takes a JPEG picture; the preview stops with it (restartPreview starts it again). */
    public PictureResult takePicture() {
        if (camera == null) {
            return null;
        }
        final byte[][] jpeg = new byte[1][];
        final CountDownLatch latch = new CountDownLatch(1);
        // Read before the shot, so the result carries the picture size in effect when the picture
        // was taken.
        Size size = camera.getParameters().getPictureSize();
        camera.takePicture(null, null, new android.hardware.Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, android.hardware.Camera camera) {
                jpeg[0] = data;
                latch.countDown();
            }
        });
        // Taking a picture stops the camera's preview, so the flag is cleared right after the
        // request.
        previewing = false;
        if (!await(latch) || jpeg[0] == null) {
            return null;
        }
        return new PictureResult(jpeg[0], size == null ? null : new PreviewSize(size.width, size.height));
    }

    /** Zooms to a fraction (0..1) of the camera's greatest zoom. */
    public void zoom(float zoom) {
        if (camera == null) {
            return;
        }
        Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // The fraction is clamped to 0..1 and scaled to the camera's zoom steps. For example,
            // 0.5 with a maximum of 30 gives step 15, and 1.7 gives 30.
            parameters.setZoom(Math.round(Math.max(0f, Math.min(1f, zoom)) * parameters.getMaxZoom()));
            camera.setParameters(parameters);
        }
    }

    public CaptureSession newCaptureSession() {
        return new CaptureSession(this);
    }

    /** A video recorder of this camera that works on the camera thread. */
    public CameraRecorder newRecorder() {
        return new AsyncCameraRecorder(new VideoRecorder(this), BrilaNix.executor);
    }

    public FrameHandler newFrameHandler(List<PreviewListener> listeners) {
        // Uses the preview size of the last buildConfig, so this call must follow buildConfig
        // after each open.
        return new FrameHandler(camera, previewParams.getCameraConfig().get().getPreviewSize(), listeners);
    }

    private static boolean await(CountDownLatch latch) {
        try {
            // True only when the callback counted down within WAIT_MS; an interrupt restores the
            // thread's flag and gives false.
            return latch.await(WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
