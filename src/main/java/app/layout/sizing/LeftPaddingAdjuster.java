/*
 * Sets only a view's left padding to the width-scaled size from the inherited apply.
 */
package app.layout.sizing;

import android.view.View;

public class LeftPaddingAdjuster extends SizeAdjuster {
    public LeftPaddingAdjuster(int padding) {
        super(padding);
    }

    @Override
    public void applyValue(View view, int scaledSize) {
        // Rereads the other sides so only the left one changes.
        view.setPadding(scaledSize, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }


    @Override
    public boolean isHorizontal() {
        return true;
    }
}
