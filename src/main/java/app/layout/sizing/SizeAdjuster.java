/*
 * Base for writing one scaled size onto a view: apply asks isHorizontal whether to use
 * getHorizontal or getVertical, then hands that value to the subclass's applyValue.
 */
package app.layout.sizing;

import android.view.View;

import app.view.screen.ScreenScaleUtils;

public abstract class SizeAdjuster {

    /**
     * Unscaled input, read again on every apply.
     */
    public int size;

    public SizeAdjuster(int size) {
        this.size = size;
    }

    public void apply(View root) {
        applyValue(root, isHorizontal() ? getHorizontal() : getVertical());
    }

    public abstract void applyValue(View view, int scaledSize);

    /**
     * @return 是否是横向使用 true：横向
     */
    public abstract boolean isHorizontal();

    public int getHorizontal() {
        return ScreenScaleUtils.scaleWidth(size);
    }

    public int getVertical() {
        return ScreenScaleUtils.scaleHeight(size);
    }
}
