/*
 * ViewPager whose swiping is off until setScrollable(true). While scrollable is false it reports
 * that it cannot scroll sideways and neither intercepts nor handles touches, so children keep them
 * and unhandled ones go back to the parents.
 */
package com.quavatro.ingkee.base.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class FixScrollViewPager extends ViewPager {
    public boolean scrollable = false;

    public FixScrollViewPager(Context context) {
        super(context);
    }

    public FixScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Depth-first check, last child first, of whether the view or any descendant can scroll in the
     * direction, where negative means up and positive means down; a leaf answers through its own
     * canScrollVertically.
     */
    public boolean canChildScrollVertically(View v, int direction) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canChildScrollVertically(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return v.canScrollVertically(direction);
    }

    @Override // androidx.viewpager.widget.ViewPager, android.view.View
    public boolean canScrollHorizontally(int direction) {
        // Returning false makes the pager report that it cannot page sideways in either direction.
        if (this.scrollable) {
            return super.canScrollHorizontally(direction);
        }
        return false;
    }

    @Override // androidx.viewpager.widget.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.scrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override // androidx.viewpager.widget.ViewPager
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.scrollable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setScrollable(boolean scrollable2) {
        this.scrollable = scrollable2;
    }
}
