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
        // Sets all four sides to the same scaled value.
        view.setPadding(scaledSize, scaledSize, scaledSize, scaledSize);
    }

    @Override
    public boolean isHorizontal() {
        return true;
    }
}
