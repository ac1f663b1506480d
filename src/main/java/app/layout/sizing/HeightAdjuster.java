/*
 * Sets a view's layout-param height; because isHorizontal returns true, the inherited apply passes
 * getHorizontal's scaled size, not getVertical's.
 */
package app.layout.sizing;

import android.view.View;

public class HeightAdjuster extends SizeAdjuster {
    public HeightAdjuster(int height) {
        super(height);
    }

    @Override
    public void applyValue(View view, int scaledSize) {
        view.getLayoutParams().height = scaledSize;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
