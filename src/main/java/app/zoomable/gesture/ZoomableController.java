/*
 * Keeps one Matrix, transform, as the whole zoom state: pinches reach zoomAround through the
 * ScaleGestureDetector, one-finger moves post translations in onTouchEvent, and both pass through
 * limit to keep the image over the view. zoomAround, zoomAroundAnimated and reset cancel a running
 * animation first, and every change is reported to the listener.
 */
package app.zoomable.gesture;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;

import com.wellara.gaia.commoncomponent.frescozoomablelib.zoomable.ZoomableDraweeView;

/**
 * The zoom state of a {@link ZoomableDraweeView}: a pinch scales around its focus between
 * {@link #getMinScale()} and {@link #getMaxScale()}, a one-finger drag moves a zoomed image, and
 * the image is kept over the view (centred on an axis where it is smaller than the view).
 * Image points are in the view's unzoomed coordinates. {@link ZoomableTapListener} drives the
 * double-tap zoom through {@link #zoomAround} and {@link #zoomAroundAnimated}.
 */
public class ZoomableController implements ZoomableMatrixHost {
    /** Limit flags of zoomAroundAnimated: keep the image over the view on x, on y, and keep the scale within bounds. */
    public static final int LIMIT_TRANSLATION_X = 1;
    public static final int LIMIT_TRANSLATION_Y = 2;
    public static final int LIMIT_SCALE = 4;

    /**
     * Holds only a uniform scale and a translation, so MSCALE_X alone gives the scale; reset makes
     * it the identity, with scale 1.
     */
    private final Matrix transform = new Matrix();
    private final RectF imageBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final PointF lastTouch = new PointF();
    /**
     * Fingers the drag accounts for; when the event's count differs, the drag anchor is reset.
     */
    private int activePointers;
    private MatrixListener listener;
    private ValueAnimator animator;

    public ZoomableController(ZoomableDraweeView view) {
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PointF focus = new PointF(detector.getFocusX(), detector.getFocusY());
                // The detector's factor is relative to the last handled event because onScale
                // returns true, so it multiplies the current scale: 2 x 1.1 = 2.2. The focus is
                // mapped back to an image point so that point stays under the fingers.
                zoomAround(getScale() * detector.getScaleFactor(), toImagePoint(focus), focus);
                return true;
            }
        });
    }

    @Override
    public void setListener(MatrixListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
    }

    @Override
    public void setViewBounds(RectF bounds) {
        viewBounds.set(bounds);
    }

    @Override
    public Matrix getTransform() {
        return transform;
    }

    @Override
    public void reset() {
        stopAnimation();
        transform.reset();
        notifyListener();
    }

    public float getMinScale() {
        return 1f;
    }

    public float getMediumScale() {
        return 2f;
    }

    public float getMaxScale() {
        return 4f;
    }

    public float getScale() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The unzoomed point that is now shown at the given view point. */
    public PointF toImagePoint(PointF viewPoint) {
        Matrix inverse = new Matrix();
        // Matrix.invert leaves inverse as the identity when transform has no inverse, as at scale
        // 0, so the point comes back unchanged. With scale 2 and translation (-100, -50), view
        // point (300, 150) gives (200, 100).
        transform.invert(inverse);
        float[] point = {viewPoint.x, viewPoint.y};
        inverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Sets the scale, placing the image point at the view point, within the limits. */
    public void zoomAround(float scale, PointF imagePoint, PointF viewPoint) {
        // Cancelled first, or the animation's next frame would overwrite this transform.
        stopAnimation();
        computeTransform(transform, scale, imagePoint, viewPoint, LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y | LIMIT_SCALE);
        notifyListener();
    }

    /** As zoomAround, moving there over durationMs; onAnimationComplete (may be null) runs at the end. */
    public void zoomAroundAnimated(float scale, PointF imagePoint, PointF viewPoint, int limitFlags, long durationMs,
                                   @Nullable final Runnable onAnimationComplete) {
        stopAnimation();
        final float[] start = new float[9];
        final float[] end = new float[9];
        transform.getValues(start);
        Matrix target = new Matrix();
        computeTransform(target, scale, imagePoint, viewPoint, limitFlags);
        target.getValues(end);
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMs);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            float[] current = new float[9];
            // Each of the nine values moves straight from start to end, eased by the animator's
            // default interpolator: halfway from scale 1 to 2, the scale is 1.5.
            for (int i = 0; i < 9; i++) {
                current[i] = start[i] + (end[i] - start[i]) * fraction;
            }
            transform.setValues(current);
            notifyListener();
            // Runs only on a frame whose value reaches 1; cancel does not jump to that frame, so a
            // cancelled animation skips onAnimationComplete.
            if (fraction >= 1f && onAnimationComplete != null) {
                onAnimationComplete.run();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the event still holds the lifting finger, so index picks another: 1
        // when finger 0 lifts, else 0.
        int index = action == MotionEvent.ACTION_POINTER_UP ? (event.getActionIndex() == 0 ? 1 : 0) : 0;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP || event.getPointerCount() != activePointers) {
            // A finger came or went: the drag goes on from where the remaining finger is.
            lastTouch.set(event.getX(index), event.getY(index));
            // Lifting one of two fingers gives 2 - 1 = 1, so the next move, with count 1, drags
            // from the remaining finger without a jump.
            activePointers = action == MotionEvent.ACTION_POINTER_UP ? event.getPointerCount() - 1 : event.getPointerCount();
        } else if (action == MotionEvent.ACTION_MOVE && activePointers == 1 && !scaleDetector.isInProgress()) {
            // getX() reads pointer 0, which after a lift is the finger lastTouch was set from;
            // only the translation is limited, and the scale is untouched.
            transform.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
            limit(transform, LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y);
            lastTouch.set(event.getX(), event.getY());
            notifyListener();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            activePointers = 0;
        }
        // Always true, so the view goes on receiving the rest of the gesture.
        return true;
    }

    private void computeTransform(Matrix out, float scale, PointF imagePoint, PointF viewPoint, int limitFlags) {
        if ((limitFlags & LIMIT_SCALE) != 0) {
            scale = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        }
        out.setScale(scale, scale);
        // Solves imagePoint x scale + t = viewPoint: scale 2, image point (200, 100) and view
        // point (300, 150) give t = (-100, -50) before limit adjusts it.
        out.postTranslate(viewPoint.x - imagePoint.x * scale, viewPoint.y - imagePoint.y * scale);
        limit(out, limitFlags);
    }

    /** Moves the transformed image back over the view on the limited axes. */
    private void limit(Matrix matrix, int limitFlags) {
        // Before setImageBounds the image bounds are empty, so the view's bounds stand in for the
        // image.
        RectF bounds = new RectF(imageBounds.isEmpty() ? viewBounds : imageBounds);
        matrix.mapRect(bounds);
        float dx = (limitFlags & LIMIT_TRANSLATION_X) != 0 ? offset(bounds.left, bounds.right, viewBounds.left, viewBounds.right) : 0;
        float dy = (limitFlags & LIMIT_TRANSLATION_Y) != 0 ? offset(bounds.top, bounds.bottom, viewBounds.top, viewBounds.bottom) : 0;
        matrix.postTranslate(dx, dy);
    }

    private static float offset(float start, float end, float viewStart, float viewEnd) {
        // Image no larger than the view on this axis: centre it. Image 100..700 in view 0..1000
        // moves by 500 - 400 = 100.
        if (end - start <= viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2 - (start + end) / 2;
        }
        // Larger image with a gap at the start: move it back so its start meets the view's.
        if (start > viewStart) {
            return viewStart - start;
        }
        // Gap at the end: view 0..1000 and image -1200..800 move by 1000 - 800 = 200.
        if (end < viewEnd) {
            return viewEnd - end;
        }
        return 0;
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void notifyListener() {
        if (listener != null) {
            // The listener gets the live transform, the same object getTransform returns.
            listener.onMatrixChanged(transform);
        }
    }
}
