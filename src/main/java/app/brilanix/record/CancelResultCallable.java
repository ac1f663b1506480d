package app.brilanix.record;

import java.util.concurrent.Callable;

/** Wrap the cancel record task to a future based {@link ResultHolder}. */
public class CancelResultCallable implements Callable<RecordResult> {

  public final RecordController controller;
  public final ResultHolder source;

  public CancelResultCallable(RecordController controller, ResultHolder source) {
    this.controller = controller;
    this.source = source;
  }

  @Override
  public RecordResult call() throws Exception {
    // Blocks on the recorder's holder; the cast is unchecked because the holder is raw.
    return (RecordResult) source.get();
  }
}
