/*
 * ViewPager that, once it has an adapter with pages, asks on touch down that its parent not
 * intercept. It keeps that request while the horizontal distance from the down point is at least
 * the vertical one, and lifts it when the motion turns vertical or the gesture ends. Each change
 * goes to the parent and to an optional listener. Exceptions in touch handling are printed instead
 * of propagating.
 */
package com.quavatro.ingkee.base.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public class InkeViewPager extends ViewPager {
    public InkeViewPager.OnRequestDisallowInterceptListener listener;
    public boolean tracking = false;
    public float downX;
    public float downY;

    public interface OnRequestDisallowInterceptListener {
        void onDisallowInterceptChanged(InkeViewPager inkeViewPager, boolean disallow);
    }

    public InkeViewPager(Context context) {
        super(context);
    }

    public InkeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRequestDisallowInterceptTouchEventListener(InkeViewPager.OnRequestDisallowInterceptListener listener) {
        this.listener = listener;
    }

    /**
     * A null parent only skips the request; the listener is still told.
     */
    private void requestDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
        if (this.listener != null) {
            this.listener.onDisallowInterceptChanged(this, disallow);
        }
    }

    @Override // androidx.viewpager.widget.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Starts as true so that a failure inside ViewPager's interception counts as intercepting.
        boolean result = true;
        try {
            result = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Without a parent there is nothing to ask, so the event goes straight to ViewPager.
            if (getParent() == null) {
                return super.dispatchTouchEvent(ev);
            }
            if (getAdapter() == null || getAdapter().getCount() <= 0) {
                requestDisallowIntercept(false);
                return super.dispatchTouchEvent(ev);
            }
            float curX = ev.getX();
            float curY = ev.getY();
            switch (ev.getAction()) {
                case 0:
                    requestDisallowIntercept(true);
                    this.tracking = true;
                    this.downX = curX;
                    this.downY = ev.getY();
                    break;
                case 1:
                    requestDisallowIntercept(false);
                    break;
                case 2:
                    if (this.tracking) {
                        // Ties count as horizontal: a move of 20 pixels across and 20 down keeps
                        // the request, while 19 across with 20 down releases it.
                        if (((int) Math.abs(curX - this.downX)) >= ((int) Math.abs(curY - this.downY))) {
                            requestDisallowIntercept(true);
                            break;
                        } else {
                            requestDisallowIntercept(false);
                            break;
                        }
                    }
                    break;
                case 3:
                    requestDisallowIntercept(false);
                    break;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
