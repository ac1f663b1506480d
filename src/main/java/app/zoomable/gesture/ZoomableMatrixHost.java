/*
 * Links a zoomable view to its zoom logic: the view feeds bounds and touches in and draws with
 * getTransform, and the implementation reports every new matrix through MatrixListener.
 */
package app.zoomable.gesture;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * The zoom state that a zoomable view draws with: it takes the view's touches and bounds, keeps
 * the transform from the view's unzoomed content to the screen, and tells its listener each new
 * transform.
 */
public interface ZoomableMatrixHost {

    /** Told each time the transform changes. */
    interface MatrixListener {
        void onMatrixChanged(Matrix matrix);
    }

    /**
     * ZoomableController keeps a single listener: a later call replaces it, and null stops the
     * reports.
     */
    void setListener(MatrixListener listener);

    /** The bounds of the image inside the view, in the view's unzoomed coordinates. */
    void setImageBounds(RectF imageBounds);

    /** The bounds of the view itself. */
    void setViewBounds(RectF viewBounds);

    /** Handles a touch of the view (pinch and drag); true while it takes the gesture. */
    boolean onTouchEvent(MotionEvent event);

    /** The current transform; the view concatenates it before drawing. */
    Matrix getTransform();

    /** Back to the unzoomed state. */
    void reset();
}
