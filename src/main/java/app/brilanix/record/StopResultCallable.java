package app.brilanix.record;

import java.util.concurrent.Callable;

/** Wrap the stop record task to a future based {@link ResultHolder}. */
public class StopResultCallable implements Callable<RecordResult> {

  public final RecordController controller;
  public final ResultHolder source;

  public StopResultCallable(RecordController controller, ResultHolder source) {
    this.controller = controller;
    this.source = source;
  }

  @Override
  public RecordResult call() throws Exception {
    // Blocks on the recorder's holder; the cast is unchecked because the holder is raw.
    return (RecordResult) source.get();
  }
}
