/*
 * Gives the inherited initPaint setup fixed values: after the base setup it zeroes inset, makes
 * the paint transparent, and sets radius to 3dp converted to pixels.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.image2.DensityUtil;

public class WhiteBorderView extends BorderView {
    public WhiteBorderView(Context context) {
        super(context);
    }

    public WhiteBorderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPaint() {
        // super runs first, so these values replace the inherited ones.
        super.initPaint();
        inset = 0;
        paint.setColor(Color.TRANSPARENT);
        radius = DensityUtil.dp2px(getContext(), 3.0f);
    }
}
