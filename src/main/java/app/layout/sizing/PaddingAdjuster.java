package app.layout.sizing;

import android.view.View;

public class PaddingAdjuster extends SizeAdjuster {
    public PaddingAdjuster(int padding) {
        super(padding);
    }

    @Override
    public void apply(View root) {
        int horizontal = getHorizontal();
        int vertical = getVertical();
        root.setPadding(horizontal, vertical, horizontal, vertical);
        super.apply(root);
    }

    @Override
    public void applyValue(View view, int scaledSize) {
        // Sets the left and right sides to the width-scaled value; apply has set top and bottom
        // from the height.
        view.setPadding(scaledSize, view.getPaddingTop(), scaledSize, view.getPaddingBottom());
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
