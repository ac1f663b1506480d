/*
 * An image view that passes each pressed-state change, after the base class has recorded it, to a
 * ViewAlphaHelper through applyAlpha. The helper is created lazily on first use.
 */
package com.wellara.gaia.rmbasecomponent.commontitlebarlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.base.click.ViewAlphaHelper;

/**
 * 按下后具备alpha效果的imageButton
 */

public class UIAlphaImgButton extends AppCompatImageView {


    public UIAlphaImgButton(Context context) {
        super(context);
    }

    public UIAlphaImgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIAlphaImgButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewAlphaHelper alphaViewHelper;

    /**
     * The helper is created on first use rather than in the constructors, so all three
     * constructors share this setup without repeating it.
     */
    private ViewAlphaHelper getAlphaViewHelper() {
        if (alphaViewHelper == null) {
            alphaViewHelper = new ViewAlphaHelper(this);
        }
        return alphaViewHelper;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().applyAlpha(this, pressed);
    }
}
