/*
 * Stand-in for the WeBank face-verify SDK's HeadBorderView (com.webank.facelight.ui.component), not
 * served: the head border drawn over the preview; its box in the camera's area coordinates
 * (-1000..1000 on both axes), where the face is focused and metered.
 */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Rect;

public class HeadBorderView {
    /** The head border's share of the preview's width and height. */
    public static final float WIDTH_SHARE = 0.6f, HEIGHT_SHARE = 0.7f;

    public static Rect getFocusRect(Context context) {
        int halfWidth = Math.round(1000 * WIDTH_SHARE), halfHeight = Math.round(1000 * HEIGHT_SHARE);
        return new Rect(-halfWidth, -halfHeight, halfWidth, halfHeight);
    }
}
