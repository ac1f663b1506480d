/*
 * onDoubleTapEvent receives the down, moves and up of a double tap's second touch and drives the
 * zoomable view's controller from state kept in the fields. The down records the touch point, its
 * image coordinates and the current scale. Moves past the threshold switch the gesture to a
 * vertical drag zoom anchored at that point. The up either settles the drag or, with no drag,
 * toggles the scale. Single taps and long presses are passed to optional listeners that callers
 * set.
 */
package app.zoomable.gesture;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wellara.gaia.commoncomponent.frescozoomablelib.zoomable.ZoomableDraweeView;

/**
 * A gesture listener that handles tap gestures.
 *
 * <p> A double tap zooms around the tapped point, either to the medium scale or back to the
 * minimum scale. A drag that starts with a double-tap scales the image; lifting the finger below
 * the minimum scale animates back to it.
 */
public class ZoomableTapListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Duration passed to each animated zoom in this class.
     */
    public static final int ANIMATION_DURATION = 300;
    /**
     * Minimum straight-line travel, in pixels, before a double-tap touch counts as a drag.
     */
    public static final int MOVE_THRESHOLD = 20;

    /**
     * View coordinates of the second tap's down; drag distance and scale are measured from here.
     */
    public final PointF downPoint = new PointF();
    /**
     * Image point under that touch, kept as the anchor for drag zooms.
     */
    public final PointF downImagePoint = new PointF();
    public float startScale = 1f;
    /**
     * Set once a move passes the threshold and cleared on the up; it decides whether the up
     * settles a drag or toggles the scale.
     */
    public boolean isDragging = false;
    public final ZoomableDraweeView zoomableView;

    public interface SingleTapListener{
        void onSingleTap();
    }

    public interface LongPressListener {
        void onLongPress2();
    }

    public ZoomableTapListener(ZoomableDraweeView zoomableView) {
        this.zoomableView = zoomableView;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent me) {
        // The view's controller must be a ZoomableController, or the cast throws.
        ZoomableController zoomableController = (ZoomableController) zoomableView.getZoomableController();
        PointF point = new PointF(me.getX(), me.getY());
        PointF imagePoint = zoomableController.toImagePoint(point);
        switch (me.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(point);
                downImagePoint.set(imagePoint);
                // startScale is the base for computeScale throughout the gesture.
                startScale = zoomableController.getScale();
                break;
            case MotionEvent.ACTION_MOVE:
                isDragging = isDragging || exceedsMoveThreshold(point); // stays true until the finger is lifted
                if (isDragging) {
                    float scale = computeScale(point);
                    // Applies the drag scale immediately, anchored on the points recorded at the
                    // down.
                    zoomableController.zoomAround(scale, downImagePoint, downPoint);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    float scale = computeScale(point);
                    if (scale < zoomableController.getMinScale()) {
                        zoomableController.zoomAroundAnimated(
                                zoomableController.getMinScale(),
                                downImagePoint, downPoint,
                                7,
                                ANIMATION_DURATION, null);
                    } else {
                        // The release position gives the final drag scale, so movement after the
                        // last move event is still applied.
                        zoomableController.zoomAround(scale, downImagePoint, downPoint);
                    }
                } else {
                    float midScale = zoomableController.getMediumScale();
                    // Below the midpoint between minimum and medium scale the image zooms to
                    // medium; at or above it, back to minimum. For example, minimum 1 and medium 2
                    // give a cut-off of 1.5.
                    if (zoomableController.getScale() < (zoomableController.getMinScale() + midScale) / 2) {
                        // A plain double tap zooms around where the second touch lifted, not
                        // around the recorded down point.
                        zoomableController.zoomAroundAnimated(
                                midScale, imagePoint, point,
                                7,
                                ANIMATION_DURATION, null);
                    } else {
                        zoomableController.zoomAroundAnimated(
                                zoomableController.getMinScale(), imagePoint, point,
                                7,
                                ANIMATION_DURATION, null);
                    }
                }
                // Reset so the next double tap starts as a non-drag.
                isDragging = false;
                break;
        }
        // Every event of the double-tap gesture is reported as handled.
        return true;
    }

    /**
     * Changes the scale by 0.1% per pixel of vertical travel: moving down multiplies startScale,
     * moving up divides it. For example, with startScale 2, dy = 200 gives a factor of 1.2 and
     * scale 2.4, while dy = -200 gives 2 / 1.2 ≈ 1.67.
     */
    private float computeScale(PointF point) {
        float dy = point.y - downPoint.y;
        float scaleFactor = 1 + Math.abs(dy) * 0.001f;
        return dy < 0 ? startScale / scaleFactor : startScale * scaleFactor;
    }

    private boolean exceedsMoveThreshold(PointF point) {
        // A move of 12 across and 16 down is exactly 20 and does not start a drag; 21 or more
        // does.
        return Math.hypot(point.x - downPoint.x, point.y - downPoint.y) > MOVE_THRESHOLD;
    }

    /**
     * Both setters below assign this same field, so the later call wins.
     */
    public SingleTapListener singleTapListener;
    //添加单击事件监听
    public void setOnSingleClick(SingleTapListener l){
        singleTapListener = l;
    }

    public void setmListener(SingleTapListener listener){
        singleTapListener = listener;
    }

    public LongPressListener longPressListener;
    public void setOnLongClickListener(LongPressListener listener){
        longPressListener = listener;
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector calls this only once a second tap has been ruled out; the tap is
        // reported as handled even with no listener set.
        if(singleTapListener!=null)singleTapListener.onSingleTap();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        if(longPressListener!=null)longPressListener.onLongPress2();
    }

}
