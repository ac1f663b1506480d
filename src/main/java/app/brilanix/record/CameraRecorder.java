package app.brilanix.record;

import app.sdk.media.camera.record.config.RecordConfig;

/** A basic camera video recorder interface. */
public interface CameraRecorder {

  /**
   * Start a record with a label.
   *
   * @return store record result.
   */
  ResultHolder<RecordResult> startRecording(RecordConfig config, String label);

  /** Is there a record running. */
  boolean isRecording();

  /**
   * Stop current record normally.
   *
   * @return store record result.
   */
  ResultHolder<RecordResult> stopRecording();

  /**
   * Stop current running record.
   *
   * @return store record result.
   */
  ResultHolder<RecordResult> cancelRecording();
}
