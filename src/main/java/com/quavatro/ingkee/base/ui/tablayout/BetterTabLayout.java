/*
 * Makes a tab layout keep horizontal drags for itself, so that a parent that intercepts touches
 * does not take them. Before normal dispatch, a press asks the parent not to intercept. Each move
 * then compares horizontal and vertical travel since the previous move, and keeps the parent out
 * only while horizontal travel is at least as large.
 */
package com.quavatro.ingkee.base.ui.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

/**
 * 使viewpage在tablayout附近可以左右滑
 */
public class BetterTabLayout extends TabLayout {
    /**
     * Raw screen position of the last move. It starts at -1 and changes only on moves, not on a
     * press, so a gesture's first move is measured from -1 or from the previous gesture's last
     * point.
     */
    public int lastRawX = -1;
    public int lastRawY = -1;

    public BetterTabLayout(Context context) {
        super(context);
    }

    public BetterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int moveTotalX = Math.abs(rawX - lastRawX);
                int moveTotalY = Math.abs(rawY - lastRawY);
                // Ties count as horizontal: a move of 5 pixels each way keeps the parent from
                // intercepting.
                if (moveTotalX + 0 >= moveTotalY + 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        // The parent requests come first, and every event still reaches the normal tab handling.
        return super.dispatchTouchEvent(ev);
    }

}
