/*
 * Relays each global layout pass on the observed view to
 * KeyboardVisibilityDetector.onLayoutChanged for its host detector.
 */
package app.base.util;

import android.view.ViewTreeObserver;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardVisibilityDetector host;

    public LayoutListener(KeyboardVisibilityDetector host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        KeyboardVisibilityDetector.onLayoutChanged(host);
    }
}
