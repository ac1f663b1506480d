package app.brilanix.record;

/** Camera record finish listener. */
public interface RecordFinishListener {

  /**
   * Callback while camera record cancel.
   */
  void onFinish(RecordResult recordResult);
}
