package app.brilanix.record;

/** A finishing record interface with finish listener. */
public interface RecordFinishable {

  /** Attach a finish listener. */
  RecordFinishable addFinishListener(RecordFinishListener recordFinishListener);
}
