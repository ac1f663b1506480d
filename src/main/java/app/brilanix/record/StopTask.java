/*
 * Runs on the controller's single listener thread and delivers the stop result to a stop listener.
 * It returns at once if the recorder is not recording when it runs, so a listener added after
 * recording has ended is never called. Otherwise it blocks on the finish latch, which also holds
 * back every task queued after it.
 */
package app.brilanix.record;

import app.log.Logger;

/** Waits for the stop result and notifies the stop listeners. */
public class StopTask implements Runnable {

  public final RecordController controller;
  public final RecordStopListener listener;

  public StopTask(RecordController controller, RecordStopListener listener) {
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void run() {
    if (!RecordController.getRecorder(controller).isRecording()) {
      return;
    }

    Logger.infoWithTag(RecordController.TAG, "stop listener executor start");

    try {
      // wait until stop record invoked.
      RecordController.getFinishLatch(controller).await();
    } catch (InterruptedException e) {
      // An interrupt is only logged, and the task goes on to check stopTask.
      Logger.errorWithTag(RecordController.TAG, "stop latch interrupted." + ": %s", e);
    }

    Logger.infoWithTag(RecordController.TAG, "stop task created, wait get result.");

    RecordResult result = null;

    // A null stopTask means cancelRecording opened the latch, so stop listeners are skipped.
    if (RecordController.getStopTask(controller) == null) {
      return;
    }

    try {
      result = RecordController.getStopTask(controller).get();
    } catch (Exception e) {
      // result stays null on failure, and null is still dispatched.
      Logger.errorWithTag(RecordController.TAG, "get stop record result exception" + ": %s", e);
    }

    RecordController.dispatchStop(controller, listener, result);
  }
}
