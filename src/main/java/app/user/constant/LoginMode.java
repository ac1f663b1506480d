/*
 * Integer login-mode constants 0, 1 and 3, marked with a source-only annotation that has no
 * runtime effect.
 */
package app.user.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LoginMode {
    @LoginModeAnnotation
    public static final int MODE_FIRST = 0;
    @LoginModeAnnotation
    public static final int MODE_SECOND = 1;
    @LoginModeAnnotation
    public static final int MODE_FOURTH = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginModeAnnotation {
    }
}
