/*
 * Posted on the auto-stop handler, it counts one tick per run, reports the count as progress, and
 * reposts itself TICK_MS later. It stops reposting once the recorder is no longer recording.
 */
package app.brilanix.record;

import app.sdk.media.camera.record.config.RecordConfig;

/** Record progress ticker. */
public class RecordTicker implements Runnable {

  public final RecordController controller;
  public final int[] counter;
  public final RecordConfig config;

  public RecordTicker(RecordController controller, int[] counter, RecordConfig config) {
    this.controller = controller;
    this.counter = counter;
    this.config = config;
  }

  @Override
  public void run() {
    if (RecordController.getRecorder(controller).isRecording()) {
      counter[0]++;
      // The listener is read from the config on each tick and may be null.
      RecordListenerAdapter listener = config.getListener();
      RecordController.dispatchProgress(controller, listener, counter[0]);
      RecordController.getAutoStopHandler(controller).postDelayed(this, RecordController.TICK_MS);
    }
  }
}
