/*
 * Extends RelativeLayout with the same screen-adaptation hooks: ScreenHelper.initScreen runs in
 * the two-argument constructor used by XML inflation, children inflated into it receive
 * PercentLayoutParams whose ViewListenerList is built from their attributes, and
 * ScreenHelper.adjustView runs on the layout at the start of each measure pass.
 */
package com.wellara.gaia.rmbasecomponent.percent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.view.callback.CallbackListProvider;
import app.view.listener.ViewListenerList;
import lib.core.ui.base.percent.helper.ScreenHelper;

/**
 * @Description：重写RelativeLayout，复用屏幕适配方式
 */

public class PercentRelativeLayout extends RelativeLayout {

    /**
     * Relative params exposed as a CallbackListProvider; percentInfo is set only when the params
     * come from XML attributes, otherwise getCallbackList returns null.
     */
    public static class PercentLayoutParams extends RelativeLayout.LayoutParams implements CallbackListProvider {

        public ViewListenerList percentInfo;

        public PercentLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            percentInfo = ScreenHelper.createListeners(c, attrs);
        }

        public PercentLayoutParams(int width, int height) {
            super(width, height);
        }

        @Override
        public ViewListenerList getCallbackList() {
            return percentInfo;
        }
    }


    public PercentRelativeLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must come before super.onMeasure so the relative rules are measured against the adjusted
        // layout.
        ScreenHelper.adjustView(this);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public PercentRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //初始化相应的屏幕信息
        ScreenHelper.initScreen(context);
    }

    /**
     * Inflated children get the percent params, each holding the listener list from its own
     * attributes.
     */
    @Override
    public PercentLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentLayoutParams(getContext(), attrs);
    }

    public PercentRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
