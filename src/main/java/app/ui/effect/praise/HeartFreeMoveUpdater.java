/*
 * Moves a heart image along the animator's path by copying each animated PointF into the image's X
 * and Y.
 */
package app.ui.effect.praise;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.widget.ImageView;

import com.quavatro.ingkee.base.ui.view.heartpraise.HeartFreePraiseView;

public class HeartFreeMoveUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final HeartFreePraiseView view;
    public final ImageView imageView;

    public HeartFreeMoveUpdater(HeartFreePraiseView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield PointF values; any other value type throws ClassCastException
        // here.
        PointF point = (PointF) (animation.getAnimatedValue());
        imageView.setX(point.x);
        imageView.setY(point.y);
    }
}
