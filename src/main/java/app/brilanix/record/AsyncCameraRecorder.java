/*
 * Wraps another CameraRecorder so that start, stop and cancel run on a given ExecutorService
 * instead of on the caller's thread. Each of those calls builds a FutureTask around an
 * AsyncStartTask, AsyncStopTask or AsyncCancelTask, submits it, and returns a FutureResult whose
 * get blocks until the wrapped recorder's own result is ready. isRecording is answered directly by
 * the wrapped recorder, without the executor.
 */
package app.brilanix.record;

import app.sdk.media.camera.record.config.RecordConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

/** A implement of {@link CameraRecorder} with {@link ExecutorService} work in background. */
public class AsyncCameraRecorder implements CameraRecorder {

  public static final String TAG = "WeAsyncCameraRecorder";
  public ExecutorService executor;
  public CameraRecorder recorder;

  public AsyncCameraRecorder(CameraRecorder recorder, ExecutorService executor) {
    this.recorder = recorder;
    this.executor = executor;
  }

  /**
   * Static accessor that the async task classes use to reach the wrapped recorder.
   */
  public static CameraRecorder getRecorder(AsyncCameraRecorder recorder) {
    return recorder.recorder;
  }

  @Override
  public boolean isRecording() {
    return recorder.isRecording();
  }

  @Override
  public ResultHolder<RecordResult> stopRecording() {
    FutureTask<RecordResult> task = new FutureTask<>(new AsyncStopTask(this));
    executor.submit(task);
    return new FutureResult<>(task);
  }

  @Override
  public ResultHolder<RecordResult> cancelRecording() {
    FutureTask<RecordResult> task = new FutureTask<>(new AsyncCancelTask(this));
    executor.submit(task);
    return new FutureResult<>(task);
  }

  @Override
  public ResultHolder<RecordResult> startRecording(RecordConfig config, String label) {
    FutureTask<RecordResult> task = new FutureTask<>(new AsyncStartTask(this, config, label));
    FutureResult<RecordResult> result = new FutureResult<>(task);
    executor.submit(task);
    return result;
  }
}
