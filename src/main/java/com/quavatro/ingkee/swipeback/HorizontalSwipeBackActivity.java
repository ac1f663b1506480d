/*
 * Swipe-back activity that slides in from the right when created and slides out to the right when
 * swiped away; 0 leaves the other side of each transition unanimated.
 */
package com.quavatro.ingkee.swipeback;

import app.swipeback.SwipeBackActivity;

public class HorizontalSwipeBackActivity extends SwipeBackActivity {
    @Override
    public void onBeforeCreate() {
        this.overridePendingTransition(R.anim.slide_right_in, 0);
    }

    @Override
    public void onSwipeFinish() {
        this.overridePendingTransition(0, R.anim.slide_right_out);
    }
}
