/*
 * Lets the user drag a frame layout around inside its parent by changing its layout-param margins,
 * and treats a press without dragging as a click. onTouchEvent records the press. Dragging starts
 * once the finger has moved past the touch slop from the press point. After that, each raw move
 * delta goes to moveView, which clamps the view inside the parent. On release or cancel after a
 * drag, the view picks the side with the smaller horizontal margin. It then starts an animator
 * whose updater is given the layout params, a starting margin and both widths.
 */
package com.quavatro.ingkee.base.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.effect.DraggableShrinkUpdater;
import app.ui.effect.DraggableSlideUpdater;

/*
 * A simple view that is draggable and snaps to the nearest edge of its container.
 */

public class DraggableView extends FrameLayout {
    // The index of the pointer that moves this view
    public int activePointerId;
    /**
     * Raw screen coordinates of the last handled move and of the press. Raw values do not shift as
     * the view itself moves under the finger.
     */
    public float lastRawX;
    public float lastRawY;
    public float downRawX;
    public float downRawY;
    /**
     * Platform touch slop in pixels. Movement from the press point must reach it before dragging
     * starts.
     */
    public float touchSlop;
    public boolean dragging;
    /**
     * Snap time in milliseconds for the full distance from centre to edge. Shorter distances scale
     * down from it.
     */
    public long animDuration = 200;

    public DraggableView(@NonNull Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // -1 means no pointer is being tracked.
        this.activePointerId = -1;
    }

    public DraggableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.activePointerId = -1;
    }

    public DraggableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.activePointerId = -1;
    }

    private void moveView(float dx, float dy) {
        // The cast expects FrameLayout.LayoutParams, so the parent must supply that type.
        final LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Adding a float to an int margin truncates: left 10 plus dx 2.7 becomes 12.
        layoutParams.leftMargin += dx;
        layoutParams.topMargin += dy;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int maxWidth = ((View) getParent()).getMeasuredWidth();
        int maxHeight = ((View) getParent()).getMeasuredHeight();

        // Clamping keeps the view inside the parent: with a parent of 1000, a view of 200 and a
        // left margin of 900, the margin becomes 800.
        if (layoutParams.leftMargin < 0)
            layoutParams.leftMargin = 0;
        if (layoutParams.topMargin < 0)
            layoutParams.topMargin = 0;
        if (layoutParams.leftMargin + width > maxWidth)
            layoutParams.leftMargin = maxWidth - width;
        if (layoutParams.topMargin + height > maxHeight)
            layoutParams.topMargin = maxHeight - height;
        // Right and bottom margins hold the remaining gap, which snapToNearestEdge compares to
        // choose a side.
        layoutParams.rightMargin = maxWidth - width - layoutParams.leftMargin;
        layoutParams.bottomMargin = maxHeight - height - layoutParams.topMargin;
        setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final ViewGroup vg;
        if ((vg = (ViewGroup) getParent()) != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // While moving, the parent is kept from taking the gesture. Up and cancel let
                    // it intercept again.
                    vg.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    vg.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_UP:
                    vg.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the action index, which is 0 for ACTION_DOWN. Move events also report
                // index 0, so moves pass the check below while this stays 0.
                activePointerId = event.getActionIndex();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int activeIndex = event.getActionIndex();
                int pointerId = activePointerId;
                // After a release resets this to -1, moves are consumed and ignored until the next
                // press.
                if (pointerId != activeIndex)
                    return true;
                float RawX = event.getRawX();
                float RawY = event.getRawY();
                float dx = RawX - lastRawX;
                float dy = RawY - lastRawY;

                lastRawX = RawX;
                lastRawY = RawY;

                // The move that crosses the slop only sets dragging. Motion starts on the next
                // move, so that move's delta is never applied.
                if (dragging) {
                    moveView(dx, dy);
                } else if (isDragBeyondSlop())
                    dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Only a lift whose action index matches the stored one ends the gesture. A plain
                // ACTION_UP reports 0.
                if (activePointerId == event.getActionIndex()) {
                    if (dragging)
                        snapToNearestEdge();
                    else
                        performClick();
                    activePointerId = -1;
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel snaps after a drag but never clicks.
                if (dragging)
                    snapToNearestEdge();
                activePointerId = -1;
                dragging = false;
                break;
        }
        // Every event is consumed, so the whole gesture keeps coming to this view.
        return true;
    }

    private void snapToLeftEdge() {
        final LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        int margin = layoutParams.leftMargin;

        int viewWidth = getMeasuredWidth();

        int maxWidth = ((View) getParent()).getMeasuredWidth();

        // Animates a fraction from 0 to 1. The updater gets the starting margin and both widths to
        // work out positions.
        ValueAnimator moveAnimator = ValueAnimator.ofFloat(0, 1);
        moveAnimator.setInterpolator(new DecelerateInterpolator());
        // Duration scales with the distance to the edge. For example, animDuration 200, margin
        // 100, parent 1000 and view 200 give 200*100/(500-100) = 50 ms. If the view is as wide as
        // the parent, the duration is 0.
        moveAnimator.setDuration(maxWidth / 2 == viewWidth / 2 ? 0 : (animDuration * margin / ((maxWidth / 2) - (viewWidth / 2))));
        moveAnimator.addUpdateListener(new DraggableShrinkUpdater(this, layoutParams, margin, maxWidth, viewWidth));
        moveAnimator.start();
    }

    private void snapToRightEdge() {
        final LayoutParams layoutParams = (LayoutParams) getLayoutParams();

        int marginRight = layoutParams.rightMargin;
        int marginLeft = layoutParams.leftMargin;

        int viewWidth = getMeasuredWidth();

        int maxWidth = ((View) getParent()).getMeasuredWidth();

        ValueAnimator moveAnimator = ValueAnimator.ofFloat(0, 1);
        moveAnimator.setInterpolator(new DecelerateInterpolator());
        // Scaled the same way as the left snap but by the right margin, with a zero duration when
        // the widths match. The updater gets the starting left margin.
        moveAnimator.setDuration(maxWidth / 2 == viewWidth / 2 ? 0 : (animDuration * marginRight / ((maxWidth / 2) - (viewWidth / 2))));
        moveAnimator.addUpdateListener(new DraggableSlideUpdater(this, layoutParams, marginLeft, maxWidth, viewWidth));
        moveAnimator.start();
    }

    private void snapToNearestEdge() {
        final LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        // Ties, including a centred view, go to the right edge.
        if (layoutParams.leftMargin < layoutParams.rightMargin) {
            snapToLeftEdge();
        } else {
            snapToRightEdge();
        }
    }

    private boolean isDragBeyondSlop() {
        final float dx = lastRawX - downRawX;
        final float dy = lastRawY - downRawY;
        // Straight-line distance from the press: dx 3 and dy 4 give 5, which starts a drag when
        // touchSlop is 5 or less.
        final double dist = Math.sqrt((dx * dx) + (dy * dy));
        return dist >= touchSlop;
    }
}
