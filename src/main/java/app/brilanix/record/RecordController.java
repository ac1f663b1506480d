/*
 * Coordinates one recording after it has been started: it keeps the start result, drives progress
 * ticks and an optional auto stop on a HandlerThread, and turns stop or cancel into futures whose
 * results reach the registered listeners. Listener registrations are queued on a single worker
 * thread, behind a RecordInitializer that first waits for the start result. The stop and finish
 * listener tasks both wait on one latch, and each then dispatches only if its own stopTask or
 * cancelTask was set. The static accessors let the helper task classes reach this state.
 */
package app.brilanix.record;

import android.os.Handler;
import android.os.HandlerThread;

import app.log.Logger;
import app.base.util.MainThread;
import app.sdk.media.camera.record.config.RecordConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A controller for hold camera record result. */
public class RecordController implements RecordControl {

  public static final String TAG = "WeRecordController";
  /**
   * Tick period in ms and also the idle keep-alive of the listener thread; progress counts ticks,
   * so one tick is one second.
   */
  public static final int TICK_MS = 1000;

  public ExecutorService listenerExecutor;
  public ExecutorService workExecutor;

  public HandlerThread autoStopThread;
  public Handler autoStopHandler;

  /**
   * Opened by the first stopRecording or cancelRecording that finds the recorder running; StopTask
   * and CancelTask wait on it.
   */
  public CountDownLatch finishLatch = new CountDownLatch(1);
  public ResultHolder<RecordResult> startResult;
  public CameraRecorder recorder;
  public RecordListenerAdapter listener;
  public FutureTask<RecordResult> stopTask;
  public FutureTask<RecordResult> cancelTask;

  /**
   * New a record stop future.
   *
   * @param startResult camera's start recording result.
   * @param workExecutor who execute the async task.
   */
  public RecordController(
      ResultHolder<RecordResult> startResult, CameraRecorder recorder,
      ExecutorService workExecutor) {
    this.startResult = startResult;
    this.recorder = recorder;
    this.workExecutor = workExecutor;

    if (listenerExecutor == null) {
      // A single thread runs listener tasks in the order they are added; it ends when idle.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, TICK_MS, TimeUnit.MILLISECONDS,
          new LinkedBlockingQueue<Runnable>(), new RecordThreadFactory(this));
      executor.allowCoreThreadTimeOut(true);
      listenerExecutor = executor;
    }

    // Submitted first, so it runs before any listener task added later; it holds the thread until
    // the start result arrives.
    listenerExecutor.submit(new RecordInitializer(this));
  }

  public static ResultHolder<RecordResult> getStartResult(RecordController controller) {
    return controller.startResult;
  }

  public static Handler getAutoStopHandler(RecordController controller) {
    return controller.autoStopHandler;
  }

  public static HandlerThread getAutoStopThread(RecordController controller) {
    return controller.autoStopThread;
  }

  public static RecordListenerAdapter getListener(RecordController controller) {
    return controller.listener;
  }

  public static CameraRecorder getRecorder(RecordController controller) {
    return controller.recorder;
  }

  public static CountDownLatch getFinishLatch(RecordController controller) {
    return controller.finishLatch;
  }

  public static FutureTask<RecordResult> getStopTask(RecordController controller) {
    return controller.stopTask;
  }

  public static FutureTask<RecordResult> getCancelTask(RecordController controller) {
    return controller.cancelTask;
  }

  public static void startAutoStop(RecordController controller, RecordConfig config) {
    controller.startAutoStop(config);
  }

  public static void dispatchProgress(
      RecordController controller, RecordListenerAdapter listener, int seconds) {
    controller.notifyProgress(listener, seconds);
  }

  public static RecordListenerAdapter setListener(
      RecordController controller, RecordListenerAdapter listener) {
    controller.listener = listener;
    return listener;
  }

  public static void dispatchStart(
      RecordController controller, RecordStartListener listener, RecordResult result) {
    controller.notifyStart(listener, result);
  }

  public static void dispatchStop(
      RecordController controller, RecordStopListener listener, RecordResult result) {
    controller.notifyStop(listener, result);
  }

  public static void dispatchFinish(
      RecordController controller, RecordFinishListener listener, RecordResult result) {
    controller.notifyFinish(listener, result);
  }

  private void startAutoStop(RecordConfig config) {
    autoStopThread = new HandlerThread("auto_stop_record");
    autoStopThread.start();
    autoStopHandler = new Handler(autoStopThread.getLooper());

    // Single-element array so the reposted RecordTicker keeps its count between runs; the first
    // tick comes TICK_MS after this.
    int[] counter = new int[]{0};
    autoStopHandler.postDelayed(new RecordTicker(this, counter, config), TICK_MS);

    // A zero or negative duration means no auto stop, and ticks go on until recording ends. For
    // example, 3500 ms gives progress 1, 2, 3, then the stop at about 3500 ms.
    if (config.getDurationMillis() > 0L) {
      Logger.warnWithTag(TAG, "send auto stop after " + config.getDurationMillis() + "ms.");
      AutoStopTask autoStop = new AutoStopTask(this);
      autoStopHandler.postDelayed(autoStop, config.getDurationMillis());
    }
  }

  @Override
  public boolean isRecording() {
    return recorder.isRecording();
  }

  @Override
  public RecordStopper stopRecording() {
    // When nothing is recording, no future is made and the latch stays closed, so waiting stop and
    // finish tasks keep blocking.
    if (recorder.isRecording()) {
      ResultHolder<RecordResult> holder = recorder.stopRecording();
      Logger.infoWithTag(TAG, "camera record is running & stop record.");

      StopResultCallable callable = new StopResultCallable(this, holder);
      // stopTask is assigned before countDown, and the latch guarantees that a thread returning
      // from await sees it.
      stopTask = new FutureTask<>(callable);
      // The callable blocks on the recorder's holder, so that wait happens on workExecutor and not
      // on the caller.
      workExecutor.submit(stopTask);
      finishLatch.countDown();
    }

    return this;
  }

  @Override
  public RecordFinishable cancelRecording() {
    if (recorder.isRecording()) {
      ResultHolder<RecordResult> holder = recorder.cancelRecording();
      Logger.infoWithTag(TAG, "camera record is running & cancel record.");

      CancelResultCallable callable = new CancelResultCallable(this, holder);
      // cancelTask is set only here, which is how CancelTask tells a cancel from a stop.
      cancelTask = new FutureTask<>(callable);
      workExecutor.submit(cancelTask);
      finishLatch.countDown();
    }

    return this;
  }

  private void notifyProgress(RecordListenerAdapter listener, int seconds) {
    // Each notify method hands its notifier to MainThread.runOnMainThread instead of invoking
    // listeners directly.
    MainThread.runOnMainThread(new ProgressNotifier(this, listener, seconds));
  }

  private void notifyStart(RecordStartListener listener, RecordResult result) {
    MainThread.runOnMainThread(new StartNotifier(this, result, listener));
  }

  private void notifyStop(RecordStopListener listener, RecordResult result) {
    MainThread.runOnMainThread(new StopNotifier(this, result, listener));
  }

  private void notifyFinish(RecordFinishListener listener, RecordResult result) {
    MainThread.runOnMainThread(new FinishNotifier(this, result, listener));
  }

  @Override
  public RecordControl addStartListener(RecordStartListener startListener) {
    // StartTask waits for the start result, stores the config's adapter as this controller's
    // listener, then notifies.
    listenerExecutor.submit(new StartTask(this, startListener));
    return this;
  }

  @Override
  public RecordControl addStopListener(RecordStopListener stopListener) {
    listenerExecutor.submit(new StopTask(this, stopListener));
    return this;
  }

  @Override
  public RecordFinishable addFinishListener(RecordFinishListener listener) {
    // Finish listeners are served by CancelTask, so they fire only after cancelRecording, not
    // after a stop.
    listenerExecutor.submit(new CancelTask(this, listener));
    return this;
  }
}
