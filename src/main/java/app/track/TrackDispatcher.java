/*
 * Collects TrackData events in a locked buffer and hands them in batches to a TrackBatchSender,
 * with a Handler on a worker looper running the recurring flush. track builds an event and
 * enqueues it; enqueue flushes at once for real-time events and during the first
 * flushIntervalMillis after construction, and otherwise the scheduled flushTask sends every
 * flushInterval. A successful batch notifies the shared listeners and releases each event; a
 * failed batch goes back to the front of the buffer. The buffer is capped at maxBufferSize by
 * dropping its oldest entries.
 */
package app.track;

import android.content.Context;
import android.os.Handler;

import app.thread.ThreadPools;

import com.google.gson.internal.$Gson$Preconditions;
import com.quavatro.inke.base.track.TrackData;

import androidx.annotation.NonNull;
import androidx.annotation.IntRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class TrackDispatcher {

    /**
     * Shared by all dispatchers; once the buffer is over this size, entries at index 0 are dropped
     * first.
     */
    public static volatile int maxBufferSize = 5000;

    /**
     * Start-up window during which every enqueue flushes at once; separate from the per-instance
     * flushInterval.
     */
    public static volatile long flushIntervalMillis = TimeUnit.SECONDS.toMillis(15);

    /**
     * Static, so every dispatcher instance shares these listeners; the set ignores duplicates and
     * keeps insertion order.
     */
    public static final Set<TrackListener> listeners;

    /**
     * Guards buffer: every add, drain, restore and trim of it happens inside synchronized (lock).
     */
    public final Object lock = new Object();

    public final List<TrackData> buffer = new ArrayList<>(200);

    public final Runnable flushTask;

    public static interface TrackListener {

        void onTracked(@NonNull Object object);
    }

    static {
        listeners = Collections.synchronizedSet(new LinkedHashSet<TrackListener>());
    }

    /**
     * Delay in milliseconds between scheduled flushes; each flush reschedules the next one with
     * it.
     */
    public final long flushInterval;
    public final TrackBatchSender sender;
    public final TrackBuilder eventBuilder;
    public final long startTime;
    public final Handler handler;

    public static Context appContext;

    public static void setAppContext(Context ctx) {
        appContext = ctx;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public TrackDispatcher(@IntRange(from = 10) long flushInterval,
                           @NonNull TrackBatchSender sender,
                           @NonNull TrackBuilder eventBuilder
    ) {
        this.flushTask = new TrackFlushTask(this);

        this.flushInterval = flushInterval;
        this.sender = sender;
        this.eventBuilder = eventBuilder;

        startTime = System.currentTimeMillis();

        // The first flush is scheduled here, so the periodic cycle starts as soon as the
        // dispatcher is built.
        handler = new Handler(ThreadPools.lightWorkThread.get().getLooper());
        handler.postDelayed(flushTask, flushInterval);
    }

    // called by TrackFlushTask
    public static void triggerFlush(TrackDispatcher dispatcher) {
        dispatcher.flushPending();
    }

    // called by TrackBatchSuccessTask
    public static void dispatchBatchStatic(TrackDispatcher dispatcher, List l) {
        dispatcher.dispatchBatch(l);
    }

    // called by TrackBatchFailTask
    public static void restoreBufferStatic(TrackDispatcher dispatcher, Collection l) {
        dispatcher.prependToBuffer(l);
    }

    private boolean isTrackable(@NonNull Object object) {
        return TrackAnnotations.isRealTime(object);
    }

    private boolean isWithinFlushWindow() {
        // Example: built at t, event at t+10 s: 10000 <= 15000 by default, so it flushes at once;
        // at t+20 s it waits for the schedule.
        long duration = System.currentTimeMillis() - startTime;
        return duration <= flushIntervalMillis;
    }

    public void track(@NonNull Object object) {
        $Gson$Preconditions.checkNotNull(object);
        TrackData data = eventBuilder.build(object);
        // The real-time flag comes from the original object's TrackEvent annotation, not from the
        // built record.
        final boolean trackable = isTrackable(object);
        enqueue(data, trackable);
    }

    public void enqueue(@NonNull TrackData data, boolean isTrackable) {
        $Gson$Preconditions.checkNotNull(data);
        synchronized (lock) {
            buffer.add(data);
            trimBuffer(buffer);
        }
        // The flush runs outside the lock; flushPending takes the lock only while it drains the
        // buffer.
        if (isTrackable || isWithinFlushWindow()) {
            flushPending();
        }
    }

    public boolean addListener(@NonNull TrackListener listener) {
        return listeners.add(listener);
    }

    public void removeListener(TrackListener listener) {
        listeners.remove(listener);
    }

    private void trimBuffer(List<TrackData> list) {
        // Removes from the front one at a time, so a buffer of 5001 entries with the default cap
        // loses its oldest entry and keeps 5000.
        for (;list.size() > maxBufferSize;) {
            list.remove(0);
        }
    }

    @NonNull
    private List<TrackData> drainBuffer() {
        synchronized (lock) {
            if (buffer.isEmpty()) {
                return Collections.<TrackData>emptyList();
            }
            // Copy then clear, so the caller owns the returned batch and later enqueues go into
            // the empty buffer; when empty, the immutable shared empty list is returned.
            List<TrackData> ret = new ArrayList<>(buffer);
            buffer.clear();
            return ret;
        }
    }

    private void prependToBuffer(@NonNull Collection<TrackData> list) {
        synchronized (lock) {
            // The failed batch goes before events enqueued since it was drained, keeping the
            // original order; trimming then drops from the restored batch first.
            buffer.addAll(0, $Gson$Preconditions.checkNotNull(list));
            trimBuffer(buffer);
        }
    }

    private void dispatchBatch(List<TrackData> list) {
        TrackData data;
        for (Iterator i = list.iterator(); i.hasNext();) {
            data = (TrackData) i.next();
            // Listeners get the original tracked object, and a null one is skipped; the record is
            // then returned to the builder, which may reuse it.
            notifyListeners(data.info);
            this.eventBuilder.release(data);
        }
    }

    private void notifyListeners(Object object) {
        if (object == null) {
            return;
        }
        for (TrackDispatcher.TrackListener listener : listeners) {
            listener.onTracked(object);
        }
    }

    private void flushPending() {
        // Cancels the pending scheduled flush and reposts it at the end, so an immediate flush
        // pushes the next scheduled one a full interval later. This runs on the caller's thread
        // when called from enqueue and on the handler thread when scheduled.
        handler.removeCallbacks(flushTask);
        final List<TrackData> list = drainBuffer();

        // An empty buffer sends nothing, but the next flush is still scheduled.
        if (!list.isEmpty()) {
            Runnable success = new TrackBatchSuccessTask(this, list);
            Runnable fail = new TrackBatchFailTask(this, list);

            sender.send(list, success, fail);
        }

        handler.postDelayed(flushTask, flushInterval);
    }
}
