/*
 * Converts each item to JSON through TrackChecksum, one per line; skipNulls leaves out items whose
 * JSON is empty.
 */
package app.track;

import androidx.annotation.NonNull;

import app.prefs.CollectionUtils;

import app.util3.common.Joiner;

import java.util.List;

/**
 * 将埋点数据转为JSON并按行拼接
 */
public class TrackJoiner {

    @NonNull
    public static <T> String join(@NonNull List<? extends T> s) {
        return Joiner.on("\n").skipNulls().join(CollectionUtils.transform(s, new TrackChecksum()::call));
    }
}
