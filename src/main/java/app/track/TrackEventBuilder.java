/*
 * Builds TrackData records from objects whose class carries TrackEvent. Each record comes from
 * TrackDataPool and is filled with session id, time, foreground flag, annotation values, log id,
 * optional path, user id and a per-user sequence number. The checksum is computed last, over the
 * filled record. release hands a record back to the pool after calling its own recycle.
 */
package app.track;

import com.quavatro.inke.base.track.LogType;
import com.quavatro.inke.base.track.TrackData;

import androidx.annotation.NonNull;

import app.util3.function.Supplier;

import rx.functions.Func1;

public class TrackEventBuilder implements TrackBuilder {

    public final Supplier<String> pathProvider;
    public final Supplier<Integer> userIdProvider;
    public final Supplier<String> logIdProvider;
    public final Func1<TrackData, String> checksumCalculator;

    /**
     * Static and shared by all builders; read and written only inside the synchronized
     * nextSequence.
     */
    public static int sequence;
    public static int lastUserId;

    public TrackEventBuilder(@NonNull Supplier<String> pathProvider,
                             @NonNull Supplier<Integer> userIdProvider,
                             @NonNull Supplier<String> logIdProvider,
                             @NonNull Func1<TrackData, String> checksumCalculator) {
        this.pathProvider = pathProvider;
        this.userIdProvider = userIdProvider;
        this.logIdProvider = logIdProvider;
        this.checksumCalculator = checksumCalculator;
    }

    @NonNull
    @Override
    public TrackData build(@NonNull Object raw) {
        // Objects without the annotation are rejected before anything is taken from the pool.
        if (!raw.getClass().isAnnotationPresent(TrackEvent.class)) {
            throw new IllegalArgumentException("对象没有标注@Track, 不能作为埋点发送");
        }
        TrackData data = TrackDataPool.obtain();
        data.info = raw;

        data.session = TrackSession.getSessionId();
        data.when = String.valueOf(System.currentTimeMillis());
        // "1" while TrackSession has any started activity, otherwise "0".
        data.mod = TrackSession.hasActiveActivities() ? "1" : "0";

        TrackEvent annotation = TrackAnnotations.getTrackAnnotation(raw, TrackEvent.class);
        data.eventId = annotation.md_eid();
        data.type = LogType.getName(annotation.md_etype());

        // fetch logId
        data.logId = logIdProvider.get();
        // fetch path
        data.path = annotation.isCarryPathInfo() ? pathProvider.get() : "";
        // fetch userId
        Integer userId = userIdProvider.get();
        // A null userId turns into the string "null" here, but unboxing it for nextSequence below
        // throws NullPointerException.
        data.userId = String.valueOf(userId).intern();
        // fetch seq, if userId changed, reset seq to 1
        data.seq = String.valueOf(nextSequence(userId));

        // check
        data.chk = checksumCalculator.call(data);
        return data;
    }

    @Override
    public void release(TrackData data) {
        data.recycle();
        TrackDataPool.recycle(data);
    }

    public static synchronized int nextSequence(int userId) {
        // Adds one to the shared counter and restarts at 1 when the user changes or the sum
        // overflows to a negative value. Example: after seq 7 for user 42, user 42 gets 8, then
        // user 99 gets 1; at first use, user 0 and any other user get 1.
        int lastSeq = sequence + 1;
        if (userId != lastUserId || lastSeq <= 0) {
            lastSeq = 1;
        }
        lastUserId = userId;
        sequence = lastSeq;
        return lastSeq;
    }

}
