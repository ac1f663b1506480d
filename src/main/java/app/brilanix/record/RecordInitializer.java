package app.brilanix.record;

/** Starts the progress ticker and auto stop timer once the record has started. */
public class RecordInitializer implements Runnable {

  public final RecordController controller;

  public RecordInitializer(RecordController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    // Blocks until the start result is ready.
    RecordResult result = RecordController.getStartResult(controller).get();

    // A null or failed start means no ticker and no auto stop thread.
    if (result != null && result.isRecording()) {
      RecordController.startAutoStop(controller, result.getConfig());
    }
  }
}
