/*
 * Runs on the auto-stop handler thread when the configured duration has elapsed: it stops through
 * the controller if still recording, then quits that thread.
 */
package app.brilanix.record;

import app.log.Logger;

/** A task for auto stop camera record. */
public class AutoStopTask implements Runnable {

  public final RecordController controller;

  public AutoStopTask(RecordController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    Logger.infoWithTag(RecordController.TAG, "auto stop task came.");

    if (RecordController.getRecorder(controller).isRecording()) {
      Logger.warnWithTag(RecordController.TAG, "auto stop occur && stop record");
      controller.stopRecording();
    }

    // Quitting discards any pending RecordTicker post, so progress ticks end here.
    RecordController.getAutoStopThread(controller).quit();
  }
}
