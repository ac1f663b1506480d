/*
 * Runs on the listener thread: it blocks on the start result, stores the config's listener as the
 * controller's adapter, then posts the start notification.
 */
package app.brilanix.record;

/** Waits for the start result and notifies the start listeners. */
public class StartTask implements Runnable {

  public final RecordController controller;
  public final RecordStartListener listener;

  public StartTask(RecordController controller, RecordStartListener listener) {
    this.controller = controller;
    this.listener = listener;
  }

  @Override
  public void run() {
    RecordResult result = RecordController.getStartResult(controller).get();

    // Set before dispatch so that this and later notifiers also reach the adapter.
    RecordController.setListener(controller, result.getConfig().getListener());
    RecordController.dispatchStart(controller, listener, result);
  }
}
