/*
 * Holds status-bar settings (light mode, background colour and top padding) in one shared
 * instance, with chainable setters that return the same object. The values are only stored here,
 * and nothing in this class applies them.
 */
package app.ui.statusbar;

import androidx.annotation.DimenRes;

public class StatusBarConfig {
    public boolean lightMode;
    public int backgroundColor;
    public int paddingTop;

    /**
     * The holder is initialized on the first getInstance call, so the instance is created once, on
     * first use, under the JVM's class-initialization lock.
     */
    private static class Holder {
        public static final StatusBarConfig INSTANCE = new StatusBarConfig();

        public static StatusBarConfig getInstance() {
            return INSTANCE;
        }
    }

    public static StatusBarConfig getInstance() {
        return Holder.getInstance();
    }

    /**
     * This public constructor also allows separate instances beside the shared one.
     */
    public StatusBarConfig() {
    }

    public StatusBarConfig setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isLightMode() {
        return lightMode;
    }

    public StatusBarConfig setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * Stores the value as given; the annotation marks it as a dimension resource id, not a pixel
     * count.
     */
    public StatusBarConfig setPaddingTop(@DimenRes int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }
}
