/*
 * Sets a view's left margin to the size the inherited apply scales through getHorizontal, since
 * isHorizontal returns true.
 */
package app.layout.sizing;

import android.view.View;
import android.view.ViewGroup;

public class LeftMarginAdjuster extends SizeAdjuster {
    public LeftMarginAdjuster(int margin) {
        super(margin);
    }

    @Override
    public void applyValue(View view, int scaledSize) {
        // Skips views whose layout params hold no margins.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = scaledSize;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
