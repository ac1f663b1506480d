/*
 * Calls the wrapped recorder's stopRecording on the executor thread and blocks on its holder, so
 * the FutureTask's value is the wrapped stop result.
 */
package app.brilanix.record;

import java.util.concurrent.Callable;

/** A callable task to execute record stop functions. */
public class AsyncStopTask implements Callable<RecordResult> {

  public final AsyncCameraRecorder recorder;

  public AsyncStopTask(AsyncCameraRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  public RecordResult call() throws Exception {
    return AsyncCameraRecorder.getRecorder(recorder).stopRecording().get();
  }
}
