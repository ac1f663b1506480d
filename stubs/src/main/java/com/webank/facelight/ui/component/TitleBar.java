/* Stand-in for the WeBank face-verify SDK's TitleBar view (com.webank.facelight.ui.component), not served: the pages' title bar. */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TitleBar extends LinearLayout {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
