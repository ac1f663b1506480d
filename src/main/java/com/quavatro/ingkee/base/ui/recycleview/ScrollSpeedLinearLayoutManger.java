/*
 * Swaps the default smooth scroll of a linear list for one run by a ScrollSpeedScroller that is
 * given this manager. Layout and instant scrolls stay as LinearLayoutManager does them.
 */
package com.quavatro.ingkee.base.ui.recycleview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.ScrollSpeedScroller;

/**
 * LinearLayoutManager whose smooth scrolls run at an adjustable speed (milliseconds per inch,
 * divided by the screen density by the scroller).
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**
     * The value is in milliseconds per inch, so a larger value gives a slower scroll. It is 25
     * until setScrollSpeed changes it.
     */
    public float scrollSpeed = 25f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    public static float getScrollSpeed(ScrollSpeedLinearLayoutManger manager) {
        return manager.scrollSpeed;
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The state argument is not used. Only the target position reaches the scroller, and each
        // call builds a new one.
        ScrollSpeedScroller scroller = new ScrollSpeedScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
