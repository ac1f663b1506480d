/*
 * Adapts a FutureTask to ResultHolder: get blocks until the task finishes and returns its value.
 */
package app.brilanix.record;

import app.log.Logger;

import java.util.concurrent.FutureTask;

/** take {@link FutureTask} as {@link ResultHolder}. */
public class FutureResult<T> implements ResultHolder<T> {

  public static final String TAG = "FutureResult";
  public FutureTask<T> task;

  public FutureResult(FutureTask<T> task) {
    this.task = task;
  }

  @Override
  public T get() {
    try {
      return task.get();

    } catch (Exception e) {
      // Failure, cancellation or interruption is logged, and get then returns null instead of
      // throwing.
      Logger.errorWithTag(TAG, "get future task's result failed." + ": %s", e);
    }

    return null;
  }
}
