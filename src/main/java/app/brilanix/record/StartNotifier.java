/*
 * Delivers a start result to the controller's adapter when one is set, then to the given listener,
 * which must be non-null; on this path StartTask stores the adapter just before dispatching.
 */
package app.brilanix.record;

/** A start callback task for {@link RecordStartListener#onStart(RecordResult)} from other's config.*/
public class StartNotifier implements Runnable {

  public final RecordController controller;
  public final RecordResult result;
  public final RecordStartListener listener;

  public StartNotifier(
      RecordController controller, RecordResult result, RecordStartListener listener) {
    this.controller = controller;
    this.result = result;
    this.listener = listener;
  }

  @Override
  public void run() {
    if (RecordController.getListener(controller) != null) {
      RecordController.getListener(controller).onStart(result);
    }

    listener.onStart(result);
  }
}
