/*
 * Gives a view matching margins on all sides from one size: apply replaces the base path, writing
 * getHorizontal to left and right and getVertical to top and bottom.
 */
package app.layout.sizing;

import android.view.View;
import android.view.ViewGroup;

public class MarginAdjuster extends SizeAdjuster {
    public MarginAdjuster(int margin) {
        super(margin);
    }

    @Override
    public void apply(View root) {
        // Views whose layout params hold no margins keep them unchanged.
        if (!(root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = getHorizontal();
        marginLayoutParams.topMargin = marginLayoutParams.bottomMargin = getVertical();
    }

    @Override
    public void applyValue(View view, int scaledSize) {
        // Writes one value to all four sides; the overridden apply never reaches this method,
        // since it does not call super.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.bottomMargin = scaledSize;
        marginLayoutParams.topMargin = scaledSize;
        marginLayoutParams.rightMargin = scaledSize;
        marginLayoutParams.leftMargin = scaledSize;
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
