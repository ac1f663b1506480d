/*
 * Shared synchronized pool that holds up to 100 TrackData objects, with counters of objects newly
 * created and objects reused.
 */
package app.track;

import com.quavatro.inke.base.track.TrackData;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.concurrent.atomic.AtomicInteger;

public class TrackDataPool {

    public static final AtomicInteger reusedCount = new AtomicInteger(0);

    public static final AtomicInteger createdCount = new AtomicInteger(0);


    public static final int POOL_SIZE = 100;

    public static final Pools.Pool<TrackData> pool;
    static {
        pool = new Pools.SynchronizedPool<>(POOL_SIZE);
    }

    public static void recycle(TrackData data) {
        if (data == null) {
            return;
        }
        // androidx pools throw IllegalStateException when an object already in the pool is
        // released again; once 100 are held, further releases are dropped.
        pool.release(data);
    }

    @NonNull
    public static TrackData obtain() {
        // acquire returns null when the pool is empty, so a new object is created and counted
        // instead.
        TrackData r = pool.acquire();
        if (r == null) {
            createdCount.incrementAndGet();
            r = new TrackData();
        } else {
            reusedCount.incrementAndGet();
        }
        return r;
    }

}
