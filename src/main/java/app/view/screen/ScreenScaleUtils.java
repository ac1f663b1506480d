/*
 * Converts design-sized lengths to screen pixels using the screen and design sizes from
 * ScreenInfo. scaleHeight and scaleWidth round any fractional result up, while scaleWidthRatio
 * uses float math and truncates.
 */
package app.view.screen;

import android.util.Log;

/**
 * 按屏幕尺寸与设计尺寸的比例换算, 不能整除时向上加一
 */
public class ScreenScaleUtils {

    public static int scaleHeight(int value) {
        int screenHeight = ScreenInfo.getInstance().getHeight();
        int designHeight = ScreenInfo.getInstance().getDesignHeight();
        int real = 0;

        // For example value 10, screen 1080 and design 750 give 10800 / 750 = 14 with a remainder,
        // so the result is 15.
        if (value * screenHeight % designHeight == 0) {

            real = (value * screenHeight) / designHeight;
            // The log shows half the screen height next to the result.
            Log.d("screen_scale","screenHeight/2 = "+screenHeight/2+" real = "+real);
            return real;
        } else {
            real = (value * screenHeight) / designHeight + 1;
            Log.d("screen_scale","screenHeight/2 = "+screenHeight/2+" real = "+real);
            return real;
        }

    }

    
    public static int scaleWidthRatio(int value) {
        int screenWidth = ScreenInfo.getInstance().getWidth();
        // The same inputs truncate here instead: 1080 * (10 / 750) is about 14.4, giving 14.
        return (int)( screenWidth * (value * 1.0f / ScreenInfo.getInstance().getDesignWidth()));

    }
    public static int scaleWidth(int value) {
        int screenWidth = ScreenInfo.getInstance().getWidth();
        int designWidth = ScreenInfo.getInstance().getDesignWidth();
        int real = 0;

        // Exact multiples are not rounded up: value 25, screen 1080 and design 750 give 27000 /
        // 750 = 36.
        if (value * screenWidth % designWidth == 0) {

            real = (value * screenWidth) / designWidth;
            return real;
        } else {
            real = (value * screenWidth) / designWidth + 1;
            return real;
        }

    }
}
