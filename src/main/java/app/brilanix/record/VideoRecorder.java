/*
 * Drives at most one MediaRecorder over the app Camera's android device. startRecording() resolves
 * the output file, then calls start() up to maxRetries+1 times. Each try unlocks the device,
 * configures and starts a new recorder, and on failure releases that recorder and relocks the
 * device. stopRecording() and cancelRecording() share finish(), which pads the recording to the
 * minimum duration by sleeping on the calling thread, stops and releases the recorder, relocks the
 * device and notifies listeners. The recording flag, file path and start time carry state between
 * these calls.
 */
package app.brilanix.record;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;

import app.brilanix.camera.Camera;
import app.brilanix.camera.PreviewParams;
import app.log.Logger;
import app.sdk.media.camera.base.RecordListener;
import app.sdk.media.camera.base.model.PreviewSize;
import app.sdk.media.camera.record.config.RecordConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Records the camera's video to an MP4 file with MediaRecorder (camera API 1). The file is the
 * path given, or a file named by the config's FileNamer in the directory given. A start is tried
 * again up to the config's retries; a stop waits for the config's minimum duration (in seconds).
 */
public class VideoRecorder implements CameraRecorder {

    public static final String TAG = "WeCameraRecorder";

    public final Camera camera;

    public MediaRecorder mediaRecorder;

    /**
     * Volatile, so isRecording() on another thread sees changes; it blocks a second start and
     * makes finish() a no-op when idle.
     */
    public volatile boolean recording;

    public RecordConfig config;

    public String filePath;

    /**
     * Taken from elapsedRealtime, a monotonic clock, so the minimum-duration wait is unaffected by
     * wall-clock changes.
     */
    public long startedAt;

    public VideoRecorder(Camera camera) {
        this.camera = camera;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public ResultHolder<RecordResult> startRecording(RecordConfig config, String label) {
        PreviewParams params = camera.getPreviewParams();
        // An active recording, missing preview params or a missing device all refuse at once,
        // without touching config or filePath.
        if (recording || params == null || camera.getAndroidCamera() == null) {
            return SimpleRecordResult.create(false, config, label);
        }
        this.config = config;
        // An empty or null label falls back to the config's path; either may name a file or a
        // directory.
        File file = new File(TextUtils.isEmpty(label) ? config.getFilePath() : label);
        // Only an existing directory gets a FileNamer name appended. A path that does not exist
        // yet is treated as a file name, and its parent directories are created; the result of
        // mkdirs is not checked.
        if (file.isDirectory()) {
            file = new File(file, config.getFileNamer().generateFileName(config));
        } else if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        filePath = file.getPath();
        // maxRetries counts tries after the first, and a negative value counts as zero. For
        // example, maxRetries 2 gives attempts 0, 1 and 2, three tries in all, with no pause
        // between them.
        for (int attempt = 0; attempt <= Math.max(0, config.getMaxRetries()); attempt++) {
            if (start(params)) {
                recording = true;
                // Set only after the recorder has really started, so the minimum duration counts
                // from here.
                startedAt = SystemClock.elapsedRealtime();
                for (RecordListener listener : config.getListeners()) {
                    listener.onRecordStart(filePath);
                }
                return SimpleRecordResult.create(config, filePath);
            }
        }
        return SimpleRecordResult.create(false, config, filePath);
    }

    /**
     * Builds a fresh MediaRecorder for each try. The device must be unlocked before setCamera so
     * MediaRecorder can drive it.
     */
    private boolean start(PreviewParams params) {
        android.hardware.Camera device = camera.getAndroidCamera();
        MediaRecorder recorder = new MediaRecorder();
        try {
            device.unlock();
            recorder.setCamera(device);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The selector gets an empty list, so any profile is what it derives from the
            // CameraInfo alone.
            CamcorderProfile profile = config.getProfileSelector() == null ? null
                    : config.getProfileSelector().select(new ArrayList<CamcorderProfile>(), params.getCameraInfo());
            PreviewSize preview = params.getCameraConfig().get().getPreviewSize();
            // Width and height are chosen independently: a positive config value, else the
            // profile's frame size, else the current preview size. For example, config 1920x0 with
            // no profile and a 1280x720 preview gives 1920x720.
            int width = config.getWidth() > 0 ? config.getWidth() : profile != null ? profile.videoFrameWidth : preview.width;
            int height = config.getHeight() > 0 ? config.getHeight() : profile != null ? profile.videoFrameHeight : preview.height;
            // With a profile, format, frame rate, bit rate and encoder all come from it. Without
            // one, only MPEG-4 and H.264 are set, and frame rate and bit rate are left unset.
            if (profile != null) {
                recorder.setOutputFormat(profile.fileFormat);
                recorder.setVideoFrameRate(profile.videoFrameRate);
                recorder.setVideoEncodingBitRate(profile.videoBitRate);
                recorder.setVideoEncoder(profile.videoCodec);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            }
            recorder.setVideoSize(width, height);
            // A rotation of zero or more is used as given; a negative one means the camera
            // orientation from CameraInfo.
            recorder.setOrientationHint(config.getRotation() >= 0 ? config.getRotation()
                    : params.getCameraInfo().getOrientation());
            recorder.setOutputFile(filePath);
            // MediaRecorder needs this order: source, output format, encoder and size, output
            // file, then prepare() and start().
            recorder.prepare();
            recorder.start();
            mediaRecorder = recorder;
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.errorWithTag(TAG, "start record failed: %s", e);
            recorder.release();
            // Relocking returns the device to the app, so the next try starts from the same locked
            // state.
            device.lock();
            return false;
        }
    }

    @Override
    public ResultHolder<RecordResult> stopRecording() {
        // Stop and cancel both report the path returned by finish(); only cancel deletes the file.
        return SimpleRecordResult.create(false, config, finish(false));
    }

    @Override
    public ResultHolder<RecordResult> cancelRecording() {
        return SimpleRecordResult.create(false, config, finish(true));
    }

    /** Ends the recording; the file is deleted when cancelled or when nothing was recorded. */
    private String finish(boolean discard) {
        if (!recording) {
            return filePath;
        }
        // minDuration is in seconds. For example, minDuration 3 with 1200 ms recorded gives 3000 -
        // 1200 = 1800 ms of sleep on the calling thread. Once past the minimum, wait is zero or
        // less and nothing sleeps.
        long wait = config.getMinDuration() * 1000L - (SystemClock.elapsedRealtime() - startedAt);
        if (wait > 0) {
            SystemClock.sleep(wait);
        }
        boolean saved = true;
        try {
            // MediaRecorder.stop() throws when no valid data was recorded; the file then counts as
            // unsaved and is deleted below.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Logger.errorWithTag(TAG, "stop record failed: %s", e);
            saved = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        // The device may already be gone, so relock only when it is present.
        if (camera.getAndroidCamera() != null) {
            camera.getAndroidCamera().lock();
        }
        // Cleared before the file is deleted and listeners run, so a listener calling
        // isRecording() sees false.
        recording = false;
        if (discard || !saved) {
            // The result of delete() is not checked; listeners still get the path even when the
            // file was removed.
            new File(filePath).delete();
        }
        for (RecordListener listener : config.getListeners()) {
            listener.onRecordStop(filePath);
        }
        return filePath;
    }
}
