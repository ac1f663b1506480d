/*
 * Holder class with a private constructor; the nested annotation is kept at runtime so that
 * ParamValidator can read it by reflection.
 */
package app.net.request;

import com.quavatro.ingkee.network.http.When;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations on the fields of a request entity that ParamValidator checks before sending.
 */
public final class ParamRules {

    private ParamRules() {
    }

    /** A field that must be non-null {@link #when()} given, or when one of {@link #bind()} is set. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ParamCheck {
        /**
         * Defaults to When.ALWAYS.
         */
        When when() default When.ALWAYS;

        /**
         * Names of other fields that this field is bound to; the empty default binds none.
         */
        String[] bind() default {};
    }
}
