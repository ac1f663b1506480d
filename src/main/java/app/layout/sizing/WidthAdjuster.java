/*
 * Sets a view's layout-param width to the size the inherited apply scales through getHorizontal,
 * since isHorizontal returns true.
 */
package app.layout.sizing;

import android.view.View;

public class WidthAdjuster extends SizeAdjuster {
    public WidthAdjuster(int width) {
        super(width);
    }

    @Override
    public void applyValue(View view, int scaledSize) {
        view.getLayoutParams().width = scaledSize;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
