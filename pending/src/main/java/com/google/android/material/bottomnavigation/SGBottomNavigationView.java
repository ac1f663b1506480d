package com.google.android.material.bottomnavigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("RestrictedApi")
public class SGBottomNavigationView extends BottomNavigationView {
    public SGBottomNavigationView(@NonNull Context context) {
        super(context);
    }

    public SGBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this three-argument constructor recentres the menu view; the other two keep the
     * parent's layout.
     */
    public SGBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        ((FrameLayout.LayoutParams) this.menuView.getLayoutParams()).gravity = Gravity.CENTER | Gravity.BOTTOM;
        // 构造时自身可能还没有 LayoutParams
        if (super.getLayoutParams() != null) {
            ((FrameLayout.LayoutParams) super.getLayoutParams()).gravity = Gravity.CENTER | Gravity.BOTTOM;
        }
    }

    /**
     * Returns whatever menuView.b yields for the given menu item id.
     */
    public BottomNavigationItemView getItemView(int id) {
        return menuView.b(id);
    }
}
