/*
 * Delivers a stop result to the controller's adapter, if set, and then to the given listener,
 * which must be non-null. A null result from a failed stop is passed on as is.
 */
package app.brilanix.record;

/** A stop callback task for {@link RecordStopListener#onStop(RecordResult)} from other's config.*/
public class StopNotifier implements Runnable {

  public final RecordController controller;
  public final RecordResult result;
  public final RecordStopListener listener;

  public StopNotifier(
      RecordController controller, RecordResult result, RecordStopListener listener) {
    this.controller = controller;
    this.result = result;
    this.listener = listener;
  }

  @Override
  public void run() {
    if (RecordController.getListener(controller) != null) {
      RecordController.getListener(controller).onStop(result);
    }

    listener.onStop(result);
  }
}
