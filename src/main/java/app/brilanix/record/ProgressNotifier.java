/*
 * Carries one progress count to a listener's onProgress; a null listener, as when the config
 * supplies none, makes it do nothing.
 */
package app.brilanix.record;

/** A progress callback task for {@link RecordListenerAdapter#onProgress(int)}.*/
public class ProgressNotifier implements Runnable {

  public final RecordController controller;
  public final RecordListenerAdapter listener;
  public final int progress;

  public ProgressNotifier(
      RecordController controller, RecordListenerAdapter listener, int progress) {
    this.controller = controller;
    this.listener = listener;
    this.progress = progress;
  }

  @Override
  public void run() {
    if (listener != null) {
      listener.onProgress(progress);
    }
  }
}
