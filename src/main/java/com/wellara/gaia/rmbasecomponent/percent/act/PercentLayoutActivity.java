/*
 * Swaps layout tags during inflation: an activity's views whose tag is exactly FrameLayout,
 * LinearLayout or RelativeLayout are built as the matching Percent layout subclass, and every
 * other tag goes to the standard AppCompat path.
 */
package com.wellara.gaia.rmbasecomponent.percent.act;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.wellara.gaia.rmbasecomponent.percent.view.PercentFrameLayout;
import com.wellara.gaia.rmbasecomponent.percent.view.PercentLinearLayout;
import com.wellara.gaia.rmbasecomponent.percent.view.PercentRelativeLayout;

/**
 * 支持百分比布局，将系统布局替换为对应的百分比布局
 */
public class PercentLayoutActivity extends AppCompatActivity {

    public static final String LINEAR_LAYOUT = "LinearLayout";

    public static final String FRAME_LAYOUT = "FrameLayout";

    public static final String RELATIVE_LAYOUT = "RelativeLayout";

    /**
     * The match is exact and case-sensitive, so a fully qualified tag such as
     * android.widget.LinearLayout is not replaced; the three names differ, so at most one branch
     * assigns viewGroup, and a null result falls through to super.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        ViewGroup viewGroup = null;

        if (name.equals(FRAME_LAYOUT)) {
            viewGroup = new PercentFrameLayout(context, attrs);
        }

        if (name.equals(LINEAR_LAYOUT)) {
            viewGroup = new PercentLinearLayout(context, attrs);
        }

        if (name.equals(RELATIVE_LAYOUT)) {
            viewGroup = new PercentRelativeLayout(context, attrs);
        }

        if (viewGroup != null) {
            return viewGroup;
        }

        return super.onCreateView(name, context, attrs);
    }
}
