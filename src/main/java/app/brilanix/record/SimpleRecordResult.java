/*
 * Holds an already-known RecordResult, so get returns at once without blocking; the factories
 * mirror those of RecordResult.
 */
package app.brilanix.record;

import app.sdk.media.camera.record.config.RecordConfig;

/** Wrap record result into a {@link ResultHolder}. */
public class SimpleRecordResult implements ResultHolder<RecordResult> {

  public RecordResult result;

  public SimpleRecordResult(RecordResult result) {
    this.result = result;
  }

  @Override
  public RecordResult get() {
    return result;
  }

  /**
   * success becomes the result's recording flag.
   */
  public static ResultHolder<RecordResult> create(
      boolean success, RecordConfig config, String label) {
    return new SimpleRecordResult(RecordResult.create(success, config, label));
  }

  public static ResultHolder<RecordResult> create(RecordConfig config, String label) {
    return SimpleRecordResult.create(true, config, label);
  }

  /**
   * Wraps a non-recording result with a null config and label.
   */
  public static ResultHolder<RecordResult> empty() {
    return SimpleRecordResult.create(false, null, null);
  }
}
