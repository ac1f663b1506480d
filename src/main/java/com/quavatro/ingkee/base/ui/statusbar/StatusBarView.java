/*
 * An empty View that draws nothing of its own. Either constructor lets it be made in code or
 * inflated from XML.
 */
package com.quavatro.ingkee.base.ui.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain view that StatusBarUtils sizes to the status bar's height and fills with a colour, to
 * stand in for the status bar background.
 */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
