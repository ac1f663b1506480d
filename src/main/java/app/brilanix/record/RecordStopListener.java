package app.brilanix.record;

/** Camera record stop listener. */
public interface RecordStopListener {

  /**
   * Callback while camera record stop.
   */
  void onStop(RecordResult recordResult);
}
