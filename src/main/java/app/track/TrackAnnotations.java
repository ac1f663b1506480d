/*
 * Reads annotations of an object's runtime class by reflection; isRealTime gives false when
 * TrackEvent is absent.
 */
package app.track;

import java.lang.annotation.Annotation;

public class TrackAnnotations {

    public static boolean isRealTime(Object object) {
        TrackEvent t = object.getClass().getAnnotation(TrackEvent.class);
        return t != null && t.isRealTime();
    }

    public static <T extends Annotation> T getTrackAnnotation(Object object, Class<T> clz) {
        return object.getClass().getAnnotation(clz);
    }
}
