/*
 * Annotation with no members, allowed on types only, documented, and kept at runtime so reflection
 * can see it.
 */
package common.marker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
public @interface TypeMarker {
}
