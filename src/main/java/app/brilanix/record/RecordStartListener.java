package app.brilanix.record;

/** Camera record start listener. */
public interface RecordStartListener {

  /**
   * Callback while camera record start.
   */
  void onStart(RecordResult recordResult);
}
