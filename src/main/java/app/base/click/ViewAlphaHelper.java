/*
 * One helper per view: the alpha read at construction is what a release restores.
 */
package app.base.click;

import android.view.View;

/**
 * Gives a view the pressed look of a translucent button: dimmed while pressed, back to its
 * normal alpha on release.
 */
public class ViewAlphaHelper {

    public static final float PRESSED_ALPHA = 0.5f;

    public final float normalAlpha;

    public ViewAlphaHelper(View target) {
        // Read once, so an alpha set on the view later is overwritten on the next release.
        normalAlpha = target.getAlpha();
    }

    public void applyAlpha(View view, boolean pressed) {
        // A disabled view keeps its alpha, so only enabled views react to presses.
        if (!view.isEnabled()) {
            return;
        }
        view.setAlpha(pressed ? PRESSED_ALPHA : normalAlpha);
    }
}
