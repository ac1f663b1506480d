package com.google.android.material.bottomnavigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.navigation.NavigationBarMenuView;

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
        ((FrameLayout.LayoutParams) ((View) getMenuView()).getLayoutParams()).gravity = Gravity.CENTER | Gravity.BOTTOM;
        // 构造时自身可能还没有 LayoutParams
        if (super.getLayoutParams() != null) {
            ((FrameLayout.LayoutParams) super.getLayoutParams()).gravity = Gravity.CENTER | Gravity.BOTTOM;
        }
    }

    /**
     * Returns the item view of the given menu item id, or null when the menu has none.
     */
    public BottomNavigationItemView getItemView(int id) {
        return (BottomNavigationItemView) ((NavigationBarMenuView) getMenuView()).findItemView(id);
    }
}
