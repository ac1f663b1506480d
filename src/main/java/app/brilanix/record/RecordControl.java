package app.brilanix.record;

/** Control interface with stop && cancel listeners & stop method. */
public interface RecordControl extends RecordStopper, RecordFinishable {

  /** Add start record listener. */
  RecordControl addStartListener(RecordStartListener recordStartListener);

  /** Is there some record task in the running. */
  boolean isRecording();

  /** Attach a stop record listener. */
  RecordControl addStopListener(RecordStopListener recordStopListener);

  /** Attach a finish record listener. */
  @Override
  RecordFinishable addFinishListener(RecordFinishListener recordFinishListener);

  /** Stop current record task && callback {@link RecordStopListener} normally. */
  RecordStopper stopRecording();

  /** Stop current record task aborted. */
  RecordFinishable cancelRecording();
}
