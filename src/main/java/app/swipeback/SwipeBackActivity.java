/*
 * Base activity that, after any content view is set, moves the window decor's first child into a
 * FullSwipeBackLayout and listens to that layout's swipe progress. Each setContentView overload
 * calls the superclass first and then initSwipeBack, which makes the window translucent, clears
 * its background and reparents the views. A SwipeBackListener finishes the activity when a swipe
 * completes, and finish then calls the subclass's onSwipeFinish.
 */
package app.swipeback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.quavatro.ingkee.swipeback.FullSwipeBackLayout;

import androidx.annotation.Nullable;

public abstract class SwipeBackActivity extends FragmentActivity {

    public FullSwipeBackLayout swipeLayout;

    public abstract void onBeforeCreate();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before the superclass onCreate, so anything a subclass sets up here is already in
        // place when the activity is created.
        onBeforeCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initSwipeBack();
    }

    public FullSwipeBackLayout getSwipeBackLayout() {
        return swipeLayout;
    }

    public abstract void onSwipeFinish();

    /**
     * 初始化
     */
    public void initSwipeBack() {
        // A layout that exists and is attached means setup already ran, so a second setContentView
        // does not wrap the decor child twice; a created but detached layout is replaced.
        if (swipeLayout != null && swipeLayout.getParent() != null) {
            return;
        }
        swipeLayout = new FullSwipeBackLayout(this);
        swipeLayout.addOnSwipeProgressChangedListener(new SwipeBackListener(this));

        // Translucency is requested by reflection, and failures are swallowed there, so setup goes
        // on even if it has no effect.
        SwipeBackUtils.convertToTranslucentCompat(this);

        Window window = getWindow();
        // 移除掉本身的背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ViewGroup decor = (ViewGroup) window.getDecorView();
        // A view can have only one parent, so the child must leave the decor before it is added to
        // the swipe layout.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);

        decor.removeView(decorChild);
        swipeLayout.addView(decorChild);
        decor.addView(swipeLayout);

    }

    public void releaseSwipeBack() {
        if (swipeLayout != null) {
            swipeLayout.release();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initSwipeBack();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initSwipeBack();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, not only after a finish started by a swipe.
        onSwipeFinish();
    }
}
