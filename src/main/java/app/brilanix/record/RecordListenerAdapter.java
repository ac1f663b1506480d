package app.brilanix.record;

/** A adapter to implements multiple camera record listeners. */
public abstract class RecordListenerAdapter implements RecordFinishListener, RecordStartListener,
    RecordStopListener {

  /**
   * A record listener to notify record progress.
   * Note: you should take care of the progress parameter, coz it should between
   * 0 to record config's duration.
   * But sometimes a record progress may be larger. you should check it by yourself.
   *
   * @param progress record progress.
   */
  public void onProgress(int progress) {

  }

  /**
   * Default callbacks do nothing; subclasses override only what they need.
   */
  @Override
  public void onStart(RecordResult recordResult) {

  }

  @Override
  public void onFinish(RecordResult recordResult) {

  }

  @Override
  public void onStop(RecordResult recordResult) {

  }
}
