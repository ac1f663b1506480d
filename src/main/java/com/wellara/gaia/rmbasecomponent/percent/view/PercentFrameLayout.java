/*
 * Extends FrameLayout so that ScreenHelper can work on it: the two-argument constructor, which XML
 * inflation calls, initialises screen data, each inflated child's attributes are read into a
 * PercentLayoutParams holding a ViewListenerList, and each measure pass first hands the layout to
 * ScreenHelper.adjustView.
 */
package com.wellara.gaia.rmbasecomponent.percent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.view.callback.CallbackListProvider;
import app.view.listener.ViewListenerList;
import lib.core.ui.base.percent.helper.ScreenHelper;

/**
 * @Description：重写FrameLayout，复用屏幕适配方式
 */

public class PercentFrameLayout extends FrameLayout {

    /**
     * Layout params that also act as a CallbackListProvider; only the XML constructor fills
     * percentInfo, so params built from a width and height return null from getCallbackList.
     */
    public static class PercentLayoutParams extends FrameLayout.LayoutParams implements CallbackListProvider {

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


    public PercentFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super.onMeasure so whatever adjustView changes is already in place when the
        // children are measured.
        ScreenHelper.adjustView(this);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public PercentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //初始化相应的屏幕信息
        ScreenHelper.initScreen(context);
    }

    /**
     * Covariant override: inflated children of this layout get the percent params, carrying the
     * listener list built from their own attributes.
     */
    @Override
    public PercentLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentLayoutParams(getContext(), attrs);
    }

    public PercentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
