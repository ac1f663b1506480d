/*
 * Swipe-back activity that enters from and exits to the bottom. initSwipeBack keeps the base
 * setup, then tunes the layout: sensitivity 0.85, edge-only swiping turned off, and orientation 1,
 * which the inline comment marks as swiping back from the bottom.
 */
package com.quavatro.ingkee.swipeback;

import app.swipeback.SwipeBackActivity;

public class VerticalSwipeBackActivity extends SwipeBackActivity {

    @Override
    public void onBeforeCreate() {
        this.overridePendingTransition(R.anim.slide_bottom_enter, 0);
    }

    @Override
    public void onSwipeFinish() {
        this.overridePendingTransition(0, R.anim.slide_bottom_exit);
    }

    @Override
    public void initSwipeBack() {
        super.initSwipeBack();
        // These calls follow super.initSwipeBack() so they act on the layout after the base setup.
        getSwipeBackLayout().setSwipeSensitivity(0.85f);
        getSwipeBackLayout().setEdgeOnly(false);
        // 1: 从底部滑动返回
        getSwipeBackLayout().setSwipeOrientation(1);
    }
}
