/*
 * Extends LinearLayout in the same way as the other percent layouts: the two-argument constructor
 * used by XML inflation initialises ScreenHelper's screen data, each inflated child gets a
 * PercentLayoutParams whose ViewListenerList comes from its attributes, and each measure pass
 * calls ScreenHelper.adjustView on this layout before the normal linear measuring.
 */
package com.wellara.gaia.rmbasecomponent.percent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.view.callback.CallbackListProvider;
import app.view.listener.ViewListenerList;
import lib.core.ui.base.percent.helper.ScreenHelper;

/**
 * @Description：重写LinearLayout，复用屏幕适配方式
 */

public class PercentLinearLayout extends LinearLayout {

    /**
     * Linear params that also provide a callback list; only the XML constructor sets percentInfo,
     * so both the width/height and the weight constructors leave getCallbackList returning null.
     */
    public static class PercentLayoutParams extends LinearLayout.LayoutParams implements CallbackListProvider {

        public ViewListenerList percentInfo;

        public PercentLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            percentInfo = ScreenHelper.createListeners(c, attrs);
        }

        public PercentLayoutParams(int width, int height) {
            super(width, height);
        }

        public PercentLayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        @Override
        public ViewListenerList getCallbackList() {
            return percentInfo;
        }
    }


    public PercentLinearLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called ahead of super.onMeasure so the linear measuring sees any adjustment made to this
        // layout.
        ScreenHelper.adjustView(this);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public PercentLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //初始化相应的屏幕信息
        ScreenHelper.initScreen(context);
    }

    /**
     * Returning the percent params here makes every child inflated into this layout carry its own
     * listener list.
     */
    @Override
    public PercentLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentLayoutParams(getContext(), attrs);
    }

    public PercentLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
