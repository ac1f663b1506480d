/*
 * Draws a Fresco image through a zoom transform and routes touches between a tap detector and a
 * pinch/drag controller. The constructor builds a FIT_CENTER hierarchy, the controller, and a
 * GestureDetector over a delegating listener, so setTapListener can swap the tap handler without
 * rebuilding the detector. Image events come back through a listener that setController attaches
 * to each new controller; they recompute the bounds or reset the zoom. Bounds are recomputed both
 * on every layout and on a final image. A transform change only invalidates the view, and onDraw
 * then reads the current matrix from the controller.
 */
package com.wellara.gaia.commoncomponent.frescozoomablelib.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;

import app.zoomable.gesture.DelegatingGestureListener;
import app.zoomable.gesture.DraweeImageListener;
import app.zoomable.gesture.MatrixUpdateListener;
import app.zoomable.gesture.ZoomableController;
import app.zoomable.gesture.ZoomableMatrixHost;

/**
 * A Fresco drawee that can be zoomed: touches go first to the tap listener (see
 * {@link #setTapListener}, e.g. ZoomableTapListener for double-tap zoom, single tap and long
 * press), then to its {@link ZoomableController} (pinch and drag); the image is drawn through the
 * controller's transform. The controller learns the image's bounds when the final image is set.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    /**
     * Declared as the host interface but built as a ZoomableController in the constructor.
     * getZoomableController hands out this same instance.
     */
    private final ZoomableMatrixHost zoomableController;
    /**
     * Handed to the detector once in the constructor. setTapListener changes what it delegates to,
     * not the detector.
     */
    private final DelegatingGestureListener tapListenerWrapper = new DelegatingGestureListener();
    private final GestureDetector tapGestureDetector;
    /**
     * One listener for the view's whole life. setController moves it from the old controller to
     * the new one, so switching images does not leave it on the old controller.
     */
    private final DraweeImageListener controllerListener = new DraweeImageListener(this);
    /** Simple handling: a touch the tap listener takes does not also reach the zoom controller. */
    private boolean simpleTouchHandling = true;
    /** Whether a parent (a pager) may still take a drag that the zoom controller handles. */
    private boolean allowTouchInterception = false;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableDraweeView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With FIT_CENTER the whole image fits the view when unzoomed. The actual image bounds
        // given to the controller are this fitted rectangle, not the view.
        setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build());
        // The controller is built with this view and gets its listener before any touch can reach
        // it.
        zoomableController = new ZoomableController(this);
        zoomableController.setListener(new MatrixUpdateListener(this));
        // The detector reports to the wrapper, so it can be built before any tap listener is set.
        tapGestureDetector = new GestureDetector(context, tapListenerWrapper);
    }

    public ZoomableMatrixHost getZoomableController() {
        return zoomableController;
    }

    /** Whether a long press reaches the tap listener's onLongPress. */
    public void setIsLongpressEnabled(boolean enabled) {
        // GestureDetector enables long press by default. With it off, a held finger is not
        // reported as a long press.
        tapGestureDetector.setIsLongpressEnabled(enabled);
    }

    /**
     * false passes every event on to the zoom controller, even one that the tap detector has
     * consumed.
     */
    public void setExperimentalSimpleTouchHandlingEnabled(boolean enabled) {
        simpleTouchHandling = enabled;
    }

    /**
     * true lets a parent take a drag even while the controller is handling it. false makes a
     * handled event claim the gesture from the parent.
     */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterception = allow;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        tapListenerWrapper.setListener(tapListener);
    }

    @Override
    public void setController(@Nullable DraweeController controller) {
        // The listener comes off the old controller before it goes on the new one, so it is on at
        // most one of them.
        DraweeController old = getController();
        if (old instanceof AbstractDraweeController) {
            ((AbstractDraweeController) old).removeControllerListener(controllerListener);
        }
        // A controller that is not an AbstractDraweeController gets no listener. Its images then
        // bring no bounds update on the final image and no reset on release.
        if (controller instanceof AbstractDraweeController) {
            ((AbstractDraweeController) controller).addControllerListener(controllerListener);
        }
        // super runs last, so the listener is already on the new controller when the drawee
        // attaches it.
        super.setController(controller);
    }

    /** The final image is there: the controller gets its bounds. */
    public static void onFinalImageSet(ZoomableDraweeView view) {
        // Static and taking the view as an argument, so code holding only the view can call it.
        // The bounds are recomputed now that the image's size is known.
        view.updateZoomableControllerBounds();
    }

    /** The image was released: the zoom goes back to the unzoomed state. */
    public static void onRelease(ZoomableDraweeView view) {
        view.zoomableController.reset();
    }

    /** A new transform: redraws with it. */
    public void updateMatrix(Matrix matrix) {
        // onDraw reads the transform from the controller, so invalidating is enough to show a new
        // one.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restoreToCount limit the transform to the image. For example, a 2x zoom scales
        // what super.onDraw draws, and the canvas goes back to its prior state afterwards.
        int saveCount = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, because && evaluates its call even when simple
        // handling is off, so it follows whole gestures. Only when it consumes the event and
        // simple handling is on does the event stop here.
        if (tapGestureDetector.onTouchEvent(event) && simpleTouchHandling) {
            return true;
        }
        // requestDisallowInterceptTouchEvent holds for the rest of the current gesture, and
        // Android clears it when the gesture ends.
        if (zoomableController.onTouchEvent(event)) {
            if (getParent() != null && !allowTouchInterception) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        // Neither the detector nor the controller took the event, so the drawee's own touch
        // handling runs.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs after super.onLayout, so getWidth and getHeight already hold the new size. It
        // runs on every layout, whether the size changed or not.
        updateZoomableControllerBounds();
    }

    private void updateZoomableControllerBounds() {
        RectF imageBounds = new RectF();
        // The hierarchy fills the rect with the area the fitted image takes inside the view.
        getHierarchy().getActualImageBounds(imageBounds);
        zoomableController.setImageBounds(imageBounds);
        // The view bounds start at 0,0 in the view's own coordinates; a 1080 by 1920 view gives
        // (0, 0, 1080, 1920).
        zoomableController.setViewBounds(new RectF(0, 0, getWidth(), getHeight()));
    }
}
