package app.brilanix.record;

/** A stopping record interface with stop listener. */
public interface RecordStopper {

  /** Attach a stop listener. */
  RecordStopper addStopListener(RecordStopListener recordStopListener);
}
