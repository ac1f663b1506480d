/*
 * Public mutable fields with no bounds check, so a caller may set maxFocusRetries to zero or
 * below.
 */
package app.brilanix.picture;

/**
 * How a picture is taken: focusing first, up to three tries, by default.
 */
public class TakePictureParams {

    public boolean autoFocus = true;

    public int maxFocusRetries = 3;

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public int getMaxFocusRetries() {
        return maxFocusRetries;
    }
}
