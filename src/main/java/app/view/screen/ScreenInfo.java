/*
 * Shares screen and design sizes as public mutable fields through getInstance(), which returns
 * what singleton.get() gives.
 */
package app.view.screen;

/**
 * The screen size in pixels next to the design size the layouts were drawn for (750 x 1334 px);
 * ScreenScaleUtils turns design pixels into screen pixels with the ratio of the two.
 */
public class ScreenInfo {

    public static final int DEFAULT_DESIGN_WIDTH = 750;
    public static final int DEFAULT_DESIGN_HEIGHT = 1334;

    public static final ScreenInfoSingleton singleton = new ScreenInfoSingleton();

    public static ScreenInfo getInstance() {
        return singleton.get();
    }

    /**
     * Zero until setScreenSize runs.
     */
    public int width;
    public int height;
    public int designWidth = DEFAULT_DESIGN_WIDTH;
    public int designHeight = DEFAULT_DESIGN_HEIGHT;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }

    /**
     * Sets only the screen size; the design size stays 750 x 1334 unless its fields are written. A
     * 1080 px screen width gives a ratio of 1080 / 750 = 1.44.
     */
    public void setScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
