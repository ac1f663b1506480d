/*
 * Both swipe-back hooks of SwipeBackActivity are replaced with empty bodies, so nothing runs in
 * them before creation or when a swipe finishes. Subclasses supply the page.
 */
package com.quavatro.ingkee.base.ui.suit;

import app.swipeback.SwipeBackActivity;

/**
 * Base activity of a screen that shows a single page and is closed by swiping it away; unlike the
 * horizontal and vertical swipe-back activities it adds no slide animation of its own.
 */
public abstract class OnePageSwipebackActivity extends SwipeBackActivity {

    @Override
    public void onBeforeCreate() {
        // The system's enter animation is kept.
    }

    @Override
    public void onSwipeFinish() {
        // The system's exit animation is kept; a full swipe finishes with none.
    }
}
