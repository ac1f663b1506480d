/*
 * Delivers a finish result first to the controller's adapter, when one is set, and then to the
 * listener passed in, which must be non-null.
 */
package app.brilanix.record;

/** A finish callback task for {@link RecordFinishListener#onFinish(RecordResult)} from other's config.*/
public class FinishNotifier implements Runnable {

  public final RecordController controller;
  public final RecordResult result;
  public final RecordFinishListener listener;

  public FinishNotifier(
      RecordController controller, RecordResult result, RecordFinishListener listener) {
    this.controller = controller;
    this.result = result;
    this.listener = listener;
  }

  @Override
  public void run() {
    if (RecordController.getListener(controller) != null) {
      RecordController.getListener(controller).onFinish(result);
    }

    listener.onFinish(result);
  }
}
