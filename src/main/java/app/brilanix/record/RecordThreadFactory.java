/*
 * Builds the threads for the controller's listener executor; the name is fixed, so every thread it
 * makes shares the same name.
 */
package app.brilanix.record;

import java.util.concurrent.ThreadFactory;

/** Create execution thread only for listener invoke. */
public class RecordThreadFactory implements ThreadFactory {

  public final RecordController controller;

  public RecordThreadFactory(RecordController controller) {
    this.controller = controller;
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread thread = new Thread(r);
    thread.setName("BrilaNix-RecordThread");

    return thread;
  }
}
