/*
 * A FrameLayout that keeps the ViewParam it was opened with and a shown flag. setViewParam must
 * run before onInit so a subclass can read viewParam there.
 */
package com.quavatro.ingkee.base.ui.suit;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the page views that ViewFactory builds from a Context: the page gets its ViewParam,
 * then onInit, where a subclass builds its content.
 */
public class IngKeeBaseView extends FrameLayout {

    public ViewParam viewParam;
    /**
     * Only markShown sets this, and nothing in this class clears it.
     */
    public boolean shown;

    public IngKeeBaseView(Context context) {
        super(context);
    }

    public void setViewParam(ViewParam viewParam) {
        this.viewParam = viewParam;
    }

    /**
     * Called once after the ViewParam is set; subclasses build their content here.
     */
    public void onInit() {
    }

    /**
     * Marks the page as shown and makes it visible again.
     */
    public void markShown() {
        shown = true;
        setVisibility(VISIBLE);
    }
}
