/*
 * Carries the config and label onto the executor thread, where it starts the wrapped recorder and
 * waits on that recorder's holder, so the FutureTask finishes only once the start result is known.
 */
package app.brilanix.record;

import app.sdk.media.camera.record.config.RecordConfig;

import java.util.concurrent.Callable;

/** A callable task to execute record start function.*/
public class AsyncStartTask implements Callable<RecordResult> {

  public final AsyncCameraRecorder recorder;
  public final RecordConfig config;
  public final String label;

  public AsyncStartTask(AsyncCameraRecorder recorder, RecordConfig config, String label) {
    this.recorder = recorder;
    this.config = config;
    this.label = label;
  }

  @Override
  public RecordResult call() throws Exception {
    return AsyncCameraRecorder.getRecorder(recorder).startRecording(config, label).get();
  }
}
