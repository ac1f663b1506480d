/*
 * Shows a horizontal row of indicator views, one per page, where at most one is marked selected.
 * The constructor reads a drawable and a margin from the indicator styleable. setCount rebuilds
 * the children from that drawable, and setSelectedIndex updates each child's selected state.
 * onMeasure then forces every child to the drawable's intrinsic size. A drawable passed to
 * setIndicatorDrawable only reaches the children on the next setCount.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quavatro.ingkee.base.ui.R;

public class SlidingIndicator extends LinearLayout {
    public int count;
    public int selectedIndex;
    public View[] indicators;
    public LayoutInflater inflater;

    public Drawable indicatorDrawable = new ColorDrawable();

    public int margin = 0;
    public int defaultMargin = 0;

    public SlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.indicator);
        Drawable tmpDrawable = a.getDrawable(R.styleable.indicator_indicator_drawable);
        if (tmpDrawable != null) {
            indicatorDrawable = tmpDrawable;
        }

        margin = (int) a.getDimension(R.styleable.indicator_indicator_margin, 0f);

        defaultMargin = context.getResources().getDimensionPixelSize(R.dimen.dimens_dip_5);

        // A margin of 0, whether it is missing from the attributes or set to 0, falls back to
        // defaultMargin, so zero spacing can't be requested.
        if (margin == 0) {
            margin = defaultMargin;
        }

        inflater = LayoutInflater.from(context);
        a.recycle();

        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * An index outside 0..count-1 leaves every indicator unselected, and the value is stored
     * unchecked.
     */
    public synchronized void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;

        for (int i = count - 1; i >= 0; i--) {
            boolean isSelected = selectedIndex == i ? true : false;
            if (indicators[i] != null) {
                indicators[i].setSelected(isSelected);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();
        // Children are measured again at the current drawable's intrinsic size, replacing the size
        // the LinearLayout gave them; the row's own measured size stays as super computed it.
        int itemWidth = indicatorDrawable.getIntrinsicWidth();
        int itemHeight = indicatorDrawable.getIntrinsicHeight();
        for (int i = 0; i < count; i++) {
            /** 设置子View的 widthMeasureSpec 和 heightMeasureSpec **/
            int widthMS = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
            int heightMS = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
            View child = this.getChildAt(i);
            child.measure(widthMS, heightMS);
        }
    }

    public synchronized void setCount(int count) {
        this.count = count;
        this.removeAllViews();

        int intrinsicWidth = indicatorDrawable.getIntrinsicWidth();
        int intrinsicHeight = indicatorDrawable.getIntrinsicHeight();

        // Each call discards the previous children and array, so calling again with the same count
        // still rebuilds everything.
        indicators = new View[this.count];
        for (int i = 0; i < this.count; i++) {
            indicators[i] = inflater.inflate(R.layout.img_gallery_indicator, null);

            // Each child gets its own drawable instance from the shared constant state, so each
            // one follows its own view's selected state.
            Drawable newDrawable = indicatorDrawable.getConstantState().newDrawable();
            indicators[i].setBackgroundDrawable(newDrawable);
            LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.width = intrinsicWidth;
            params.height = intrinsicHeight;
            // Margins go on both sides, so adjacent indicators are 2 * margin apart; for example,
            // a margin of 5px gives a 10px gap.
            params.setMargins(margin, 0, margin, 0);
            params.gravity = Gravity.CENTER_VERTICAL;

            addView(indicators[i], params);
        }
    }

    public void setIndicatorDrawable(Drawable drawable) {
        if (drawable != null) {
            indicatorDrawable = drawable;
        }
    }
}
