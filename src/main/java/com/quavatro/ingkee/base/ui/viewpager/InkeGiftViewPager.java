/*
 * Gift-panel pager that asks its parent to leave a gesture to it while the finger moves mostly
 * sideways, and to take the gesture back when the motion turns vertical or ends, telling an
 * optional listener each time. It also sizes its height to its tallest child. dispatchTouchEvent
 * records the down point in its own fields, then passes the event to
 * InkeViewPager.dispatchTouchEvent, which makes the same decision with its own fields and
 * listener. Touch exceptions are printed rather than thrown.
 */
package com.quavatro.ingkee.base.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class InkeGiftViewPager extends InkeViewPager {
    public float downX2;
    public float downY2;
    public InkeGiftViewPager.OnRequestDisallowInterceptListener listener;
    public boolean tracking2 = false;

    public interface OnRequestDisallowInterceptListener {
        void onDisallowInterceptChanged(InkeGiftViewPager inkeGiftViewPager, boolean disallow);
    }

    public InkeGiftViewPager(Context context) {
        super(context);
    }

    public InkeGiftViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRequestDisallowInterceptTouchEventListener(InkeGiftViewPager.OnRequestDisallowInterceptListener listener) {
        this.listener = listener;
    }

    /**
     * Each call reaches the parent first and then the listener registered here, not the one set
     * through the InkeViewPager setter.
     */
    private void requestDisallowIntercept2(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
        if (this.listener != null) {
            this.listener.onDisallowInterceptChanged(this, disallow);
        }
    }

    @Override // com.quavatro.ingkee.base.ui.viewpager.InkeViewPager, androidx.viewpager.widget.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // If the parent pager throws, true is returned, so this pager claims the gesture.
        boolean result = true;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override // com.quavatro.ingkee.base.ui.viewpager.InkeViewPager
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (getParent() == null) {
                return super.dispatchTouchEvent(ev);
            }
            // With no pages there is nothing to swipe, so the parent may intercept at once.
            if (getAdapter() == null || getAdapter().getCount() <= 0) {
                requestDisallowIntercept2(false);
                return super.dispatchTouchEvent(ev);
            }
            float curX = ev.getX();
            float curY = ev.getY();
            // Actions 0 to 3 are down, up, move and cancel; multi-pointer actions match no case
            // and leave the request as it was.
            switch (ev.getAction()) {
                case 0:
                    requestDisallowIntercept2(true);
                    this.tracking2 = true;
                    this.downX2 = curX;
                    this.downY2 = ev.getY();
                    break;
                case 1:
                    requestDisallowIntercept2(false);
                    break;
                case 2:
                    if (this.tracking2) {
                        // Distances are truncated to int before comparing. From a down at
                        // (100,100), a move to (130,110) gives 30 against 10 and keeps the gesture
                        // here, while (105,140) gives 5 against 40 and frees it. Sub-pixel moves
                        // give 0 against 0 and keep it.
                        if (((int) Math.abs(curX - this.downX2)) < ((int) Math.abs(curY - this.downY2))) {
                            requestDisallowIntercept2(false);
                            break;
                        } else {
                            requestDisallowIntercept2(true);
                            break;
                        }
                    }
                    break;
                case 3:
                    requestDisallowIntercept2(false);
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // androidx.viewpager.widget.ViewPager, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, 0));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
