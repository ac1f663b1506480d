/*
 * Runs on the executor thread, calls the wrapped recorder's cancelRecording, then blocks on its
 * holder so the FutureTask completes with the real cancel result.
 */
package app.brilanix.record;

import java.util.concurrent.Callable;

/** A callable task to execute record cancel functions. */
public class AsyncCancelTask implements Callable<RecordResult> {

  public final AsyncCameraRecorder recorder;

  public AsyncCancelTask(AsyncCameraRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  public RecordResult call() throws Exception {
    return AsyncCameraRecorder.getRecorder(recorder).cancelRecording().get();
  }
}
