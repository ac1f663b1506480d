/*
 * Intercepts touches so that a drag along the swipe direction moves every child by translation
 * instead of reaching the children. onInterceptTouchEvent uses the down point and the first moves
 * to decide whether a drag starts. onTouchEvent then follows the finger through moveTo and, on
 * release, hands the remaining distance to the scroller through settleTo. computeScroll steps that
 * settle once per frame, also through moveTo, which is the only place offset, child translations
 * and listener calls change. A running settle also blocks new swipes, and orientation, edgeOnly
 * and sensitivity are read live on every event.
 */
package com.quavatro.ingkee.swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.swipeback.SwipeBackScroller;

/**
 * Frame that lets the whole page be dragged away: to the right (orientation 0) or downwards
 * (orientation 1). On release the page either settles back or slides fully off; listeners get the
 * progress as a fraction of the page size, which reaches 1 when the page is fully off.
 */
public class FullSwipeBackLayout extends FrameLayout {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    /**
     * Touches within this distance of the start edge may begin a swipe when edgeOnly is set.
     */
    public static final int EDGE_SIZE_DP = 24;
    /**
     * A release past this fraction of the page, or a fling in the swipe direction, finishes.
     */
    public static final float FINISH_FRACTION = 0.4f;

    /**
     * Reports the drag progress: fractionScreen is the page offset over the page size, and
     * fractionAnchor the same offset over the size less the edge where swipes start.
     */
    public interface OnSwipeProgressChangedListener {
        void onSwipeProgressChanged(float fractionScreen, float fractionAnchor);
    }

    /**
     * moveTo notifies a copy of this list, so a listener may add or remove listeners while it is
     * being called.
     */
    public final List<OnSwipeProgressChangedListener> listeners = new ArrayList<>();
    public final SwipeBackScroller scroller;
    /**
     * The platform distance in pixels a touch must exceed to count as a drag, before it is divided
     * by sensitivity.
     */
    public final int baseTouchSlop;
    /**
     * Set to eight times the platform minimum fling speed, in pixels per second, so only a clear
     * flick finishes a short drag.
     */
    public final int minFlingVelocity;
    public final int edgeSize;

    public int orientation = ORIENTATION_HORIZONTAL;
    public boolean edgeOnly = true;
    public float sensitivity = 1f;

    /**
     * Obtained on the first drag event and recycled on release or in release(), so it exists only
     * while a drag lasts.
     */
    public VelocityTracker velocityTracker;
    public float downX;
    public float downY;
    /**
     * True from the move that passes the slop until the up or cancel that starts the settle. While
     * it is true, this layout consumes every event.
     */
    public boolean dragging;
    /**
     * Whether the current gesture may still become a drag. A down sets it, and any action other
     * than down or move clears it.
     */
    public boolean trackable;
    /**
     * The current translation in pixels along the swipe, from 0 up to the page size.
     */
    public int offset;

    public FullSwipeBackLayout(Context context) {
        super(context);
        scroller = new SwipeBackScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        baseTouchSlop = configuration.getScaledTouchSlop();
        // For example, a platform minimum of 50 px/s gives 400 px/s.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        // Rounded to the nearest pixel. At density 2.75, 24 × 2.75 + 0.5 = 66.5, which truncates
        // to 66.
        edgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addOnSwipeProgressChangedListener(OnSwipeProgressChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Higher values start a swipe after a shorter move: the touch slop is divided by this value.
     */
    public void setSwipeSensitivity(float sensitivity) {
        // Clamped so the slop division never meets zero or a negative value. At 2, a 16 px slop
        // becomes 8. At 0.01, it becomes 1600.
        this.sensitivity = Math.max(0.01f, sensitivity);
    }

    public void setEdgeOnly(boolean edgeOnly) {
        this.edgeOnly = edgeOnly;
    }

    /**
     * Expects 0 or 1. Every test checks only for vertical, so any value other than 1 behaves as
     * horizontal.
     */
    public void setSwipeOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Stops any settle in progress and forgets the listeners.
     */
    public void release() {
        // Stops the settle before the listeners are dropped, and returns a tracker that a drag in
        // progress still holds.
        scroller.forceFinished(true);
        listeners.clear();
        recycleVelocityTracker();
    }

    private int pageSize() {
        // Width when horizontal and height when vertical. This is 0 before the first layout, and
        // moveTo then does nothing.
        return orientation == ORIENTATION_VERTICAL ? getHeight() : getWidth();
    }

    private float along(MotionEvent event) {
        // Distance from the down point along the swipe. A positive value means right or down, the
        // only direction that drags.
        return orientation == ORIENTATION_VERTICAL ? event.getY() - downY : event.getX() - downX;
    }

    private float across(MotionEvent event) {
        // The sideways distance, so that a move must go further along the swipe than across it.
        return orientation == ORIENTATION_VERTICAL ? event.getX() - downX : event.getY() - downY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down resets the gesture. Its point is the origin for along and across.
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                float start = orientation == ORIENTATION_VERTICAL ? downY : downX;
                // A swipe can start only when no settle is running and, with edgeOnly, when the
                // touch lands within edgeSize of the left or top. With edgeSize 66 px, a down at x
                // 40 qualifies and a down at x 100 does not.
                trackable = scroller.isFinished() && (!edgeOnly || start <= edgeSize);
                break;
            case MotionEvent.ACTION_MOVE:
                float dAlong = along(event);
                // All three tests must hold. With a 16 px slop, a move 20 px right and 10 px down
                // starts a drag, but 20 right and 30 down does not. A leftward move never does.
                if (trackable && dAlong > baseTouchSlop / sensitivity && dAlong > Math.abs(across(event))) {
                    dragging = true;
                }
                break;
            default:
                // Up, cancel and pointer actions end tracking, so a second finger stops a drag
                // from starting in this gesture.
                trackable = false;
                break;
        }
        // Once this returns true, the gesture is taken from the children and later events come to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that arrive here without a drag, such as a down that no child consumed, pass
        // through the intercept logic so a drag can still begin. Returning true on a trackable
        // down keeps the later moves coming here.
        if (!dragging && !onInterceptTouchEvent(event)) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && trackable;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving back past the start pins the page at 0 instead of sliding it the other
                // way. moveTo caps the far end.
                moveTo((int) Math.max(0, along(event)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives pixels per second, matching minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = orientation == ORIENTATION_VERTICAL
                        ? velocityTracker.getYVelocity() : velocityTracker.getXVelocity();
                // A cancel always settles back. An up finishes when the page is past 40% or flung
                // forward. On a 1080 px page, an offset of 500 finishes because it is over 432. An
                // offset of 300 finishes only with a velocity above minFlingVelocity.
                boolean finish = event.getActionMasked() == MotionEvent.ACTION_UP
                        && (offset > pageSize() * FINISH_FRACTION || velocity > minFlingVelocity);
                // Settling to pageSize drives moveTo up to a fractionScreen of 1. This class does
                // nothing further when that happens.
                settleTo(finish ? pageSize() : 0);
                dragging = false;
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void settleTo(int target) {
        if (orientation == ORIENTATION_VERTICAL) {
            // startScroll takes a start and a delta, so the delta is the target minus the current
            // offset. The unused axis stays 0, matching the axis computeScroll reads.
            scroller.startScroll(0, offset, 0, target - offset);
        } else {
            scroller.startScroll(offset, 0, target - offset, 0);
        }
        // Asks for a frame so that computeScroll runs and starts stepping the settle.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While the scroller still reports motion, each frame applies its position and asks for
        // another frame.
        if (scroller.computeScrollOffset()) {
            moveTo(orientation == ORIENTATION_VERTICAL ? scroller.getCurrY() : scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    private void moveTo(int newOffset) {
        int size = pageSize();
        // Before layout the size is 0. Returning here keeps offset unchanged and avoids dividing
        // by zero below.
        if (size <= 0) {
            return;
        }
        // Capped at the page size, so the page never goes past fully off. There is no lower bound
        // here, because callers pass 0 or more.
        offset = Math.min(newOffset, size);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (orientation == ORIENTATION_VERTICAL) {
                // Every child moves, so anything layered in the frame travels with the page.
                child.setTranslationY(offset);
            } else {
                child.setTranslationX(offset);
            }
        }
        float fractionScreen = (float) offset / size;
        // fractionAnchor measures from the edge band. On a 1080 px page with edgeSize 66, offset
        // 507 gives fractionScreen about 0.47 and fractionAnchor 507/1014 = 0.5. fractionAnchor
        // reaches its cap of 1 before the page is fully off, and it is always 1 when the page is
        // no larger than the edge.
        float fractionAnchor = size > edgeSize ? Math.min(1f, (float) offset / (size - edgeSize)) : 1f;
        for (OnSwipeProgressChangedListener listener : new ArrayList<>(listeners)) {
            listener.onSwipeProgressChanged(fractionScreen, fractionAnchor);
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            // Clearing the field after recycle lets the next drag obtain a fresh tracker.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
