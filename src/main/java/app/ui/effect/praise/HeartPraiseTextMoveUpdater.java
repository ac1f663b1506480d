/*
 * Moves a praise text view along the animator's path by copying each animated PointF into the
 * text's X and Y.
 */
package app.ui.effect.praise;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.view.heartpraise.HeartPraiseView;

public class HeartPraiseTextMoveUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final HeartPraiseView view;
    public final TextView textView;

    public HeartPraiseTextMoveUpdater(HeartPraiseView view, TextView textView) {
        this.view = view;
        this.textView = textView;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield PointF values; any other value type throws ClassCastException
        // here.
        PointF point = (PointF) (animation.getAnimatedValue());
        textView.setX(point.x);
        textView.setY(point.y);
    }
}
