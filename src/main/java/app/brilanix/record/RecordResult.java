/*
 * Mutable value holding whether recording is active, its config and its label; the setters return
 * this so the create factories can chain them.
 */
package app.brilanix.record;

import app.sdk.media.camera.record.config.RecordConfig;

/** Store camera record task result. */
public class RecordResult {
  public boolean recording;
  public RecordConfig config;
  public String label;

  public RecordResult() {
  }

  public String getLabel() {
    return label;
  }

  public boolean isRecording() {
    return recording;
  }

  public RecordConfig getConfig() {
    return config;
  }

  public static RecordResult create(boolean recording, RecordConfig config, String label) {
    return new RecordResult().setRecording(recording)
        .setConfig(config)
        .setLabel(label);
  }

  /**
   * The two-argument form marks the result as recording.
   */
  public static RecordResult create(RecordConfig recordConfig, String label) {
    return create(true, recordConfig, label);
  }

  /**
   * Not recording, with no config and no label; RecordInitializer skips auto stop for such a
   * result.
   */
  public static RecordResult empty() {
    return create(false, null, null);
  }

  public RecordResult setLabel(String label) {
    this.label = label;
    return this;
  }

  public RecordResult setRecording(boolean recording) {
    this.recording = recording;
    return this;
  }

  public RecordResult setConfig(RecordConfig config) {
    this.config = config;
    return this;
  }
}
