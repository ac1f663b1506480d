package app.track;

import com.quavatro.inke.base.track.TrackData;

import androidx.annotation.NonNull;
import d.j.q.p_2;

import java.util.concurrent.atomic.AtomicInteger;

public class TrackDataPool {

    public static final AtomicInteger reusedCount = new AtomicInteger(0);

    public static final AtomicInteger createdCount = new AtomicInteger(0);


    /**
     * At most 100 idle TrackData objects are kept; extras are left to the garbage collector.
     */
    public static final int POOL_SIZE = 100;

    public static final p_2.a_2<TrackData> pool;
    static {
        pool = new p_2.c_2<>(POOL_SIZE);
    }

    public static void recycle(TrackData data) {
        if (data == null) {
            return;
        }
        pool.a(data);
    }

    @NonNull
    public static TrackData obtain() {
        TrackData r = pool.k();
        if (r == null) {
            createdCount.incrementAndGet();
            r = new TrackData();
        } else {
            reusedCount.incrementAndGet();
        }
        return r;
    }

}
