/*
 * Runtime-visible marker checked when building records: it supplies the event id and log type,
 * asks for an immediate flush, and can request path info.
 */
package app.track;

import com.quavatro.inke.base.track.LogType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.TYPE,
        ElementType.LOCAL_VARIABLE,
})
public @interface TrackEvent {

    boolean isCarryPathInfo() default false;

    boolean isRealTime();

    String md_eid();

    LogType md_etype();
}
