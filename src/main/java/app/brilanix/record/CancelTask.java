/*
 * Queued on the controller's single listener thread, it blocks until stop or cancel opens the
 * finish latch, then delivers the cancel result to a finish listener. Because that thread runs one
 * task at a time, tasks queued after it wait as well.
 */
package app.brilanix.record;

import app.log.Logger;

/** A task to execute {@link RecordFinishListener#onFinish(RecordResult)}. */
public class CancelTask implements Runnable {

  public final RecordController controller;
  public final RecordFinishListener listener;

  public CancelTask(RecordController controller, RecordFinishListener listener) {
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      // wait until stop or cancel record invoked.
      RecordController.getFinishLatch(controller).await();

    } catch (InterruptedException e) {
      Logger.errorWithTag(RecordController.TAG, "wait record finish latch exception" + ": %s", e);
    }

    RecordResult result = null;

    // If stopRecording opened the latch, no cancel future exists and this finish listener is not
    // called.
    if (RecordController.getCancelTask(controller) == null) {
      return;
    }

    try {
      result = RecordController.getCancelTask(controller).get();
    } catch (Exception e) {
      // On failure, result stays null and null is still dispatched.
      Logger.errorWithTag(RecordController.TAG, "get cancel record result exception" + ": %s", e);
    }

    RecordController.dispatchFinish(controller, listener, result);
  }
}
