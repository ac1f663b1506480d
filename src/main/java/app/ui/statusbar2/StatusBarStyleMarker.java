/*
 * Runtime-retained marker annotation for types; it has no members, so only its presence can be
 * checked.
 */
package app.ui.statusbar2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface StatusBarStyleMarker {
}
