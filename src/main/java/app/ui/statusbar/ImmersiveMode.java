/*
 * Declares light (0) and dark (1) mode constants; the annotation is kept in source only.
 */
package app.ui.statusbar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImmersiveMode {
    int MODE_LIGHT = 0;
    int MODE_DARK = 1;
}
