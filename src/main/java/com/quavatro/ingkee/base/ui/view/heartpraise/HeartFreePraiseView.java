/*
 * Draws one praise burst: a heart image inflated from a layout, plus eight small dots that spray
 * out from its centre. startKnockAnimation pulses the heart's scale for 800 ms. It then adds each
 * dot at child index 0 and flies it along a quadratic Bezier curve from the widget centre to a
 * point on the heart's edge. The dots fade and shrink in their last 500 ms. Positions come from
 * the widget size passed to the sized constructor and from the heart size stored by the last
 * onMeasure, so the view must be measured before the burst starts.
 */
package com.quavatro.ingkee.base.ui.view.heartpraise;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavatro.ingkee.base.ui.R;

import androidx.annotation.NonNull;

import app.image2.DensityUtil;
import app.live.kit.base.ui.view.praise.HeartFreeAnimEndListener;
import app.ui.effect.praise.HeartFreeMoveUpdater;

public class HeartFreePraiseView extends RelativeLayout {

    public static final String TAG = HeartFreePraiseView.class.getSimpleName();

    /**
     * Set only by the sized constructor and zero otherwise, which puts the whole burst at the
     * top-left corner.
     */
    public int widgetWidth;
    public int widgetHeight;

    /**
     * Stay zero until onMeasure runs. At zero every dot offset collapses to the widget centre.
     */
    public int heartWidth;
    public int heartHeight;

    public ImageView heartImage;

    public HeartFreePraiseView(Context context) {
        super(context);
        initViews();
    }

    public HeartFreePraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeartFreePraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeartFreePraiseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The width and height should match the layout params the caller gives, because the dot paths
     * are computed from these numbers and not from the laid-out size.
     */
    public HeartFreePraiseView(Context context, int widgetWidth, int widgetHeight) {
        super(context);
        this.widgetWidth = widgetWidth;
        this.widgetHeight = widgetHeight;
        initViews();
    }

    private void initViews() {
        LayoutInflater factory = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view itself, so the lookup searches the
        // inflated children.
        View view = factory.inflate(R.layout.heart_free_praise_layout, this, true);
        heartImage = (ImageView) view.findViewById(R.id.img_heart);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Read after super.onMeasure so the child image has already been measured.
        heartWidth = heartImage.getMeasuredWidth();
        heartHeight = heartImage.getMeasuredHeight();
    }

    public void startKnockAnimation() {

        Log.i(TAG, "startKnockPraiseAnim: mWidgetWidth---" + widgetWidth + "---mHeartWidth--" + heartWidth);

        // findViewById returns null when the layout has no img_heart, and the burst is skipped.
        if (heartImage == null) {
            return;
        }

        // Seven keyframes spread evenly over 800 ms: a squash to 0.6, an overshoot to 1.5, a
        // smaller bounce to 1.1, then rest at 1.0.
        PropertyValuesHolder p6 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.6f, 1.0f, 1.5f, 1.0f, 1.1f, 1.0f);
        PropertyValuesHolder p7 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.6f, 1.0f, 1.5f, 1.0f, 1.1f, 1.0f);
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(heartImage, p6, p7);
        animator1.setDuration(800);
        animator1.start();

        int wh7 = DensityUtil.dpToPx(getContext(), 7);
        ImageView tPointView = addPointImage(wh7, wh7, R.drawable.parise_t_point);
        // Integer division truncates the offsets. For a 200 px widget and a 90 px heart this gives
        // start (70, 78) and end (100, 55), the top edge of the heart.
        int startX0 = widgetWidth / 2 - heartWidth / 3;
        int startY0 = widgetHeight / 2 - heartHeight / 4;
        int consumeX0 = widgetWidth / 2;
        int consumeY0 = widgetHeight / 2 - heartHeight / 2;
        playFlyAnimation(tPointView, startX0, startY0, consumeX0, consumeY0);

        int wh1 = DensityUtil.dpToPx(getContext(), 7);
        ImageView lPointView = addPointImage(wh1, wh1, R.drawable.parise_l_point);
        int startX = widgetWidth / 2 - heartWidth / 3;
        int startY = widgetHeight / 2 - heartHeight / 4;
        // Each dot's end point lies on the heart's outline (left, bottom, right), while its start
        // values only bend its curve.
        int consumeX = widgetWidth / 2 - heartWidth / 2;
        int consumeY = widgetHeight / 2;


        int wh2 = DensityUtil.dpToPx(getContext(), 7);
        ImageView bPointView = addPointImage(wh2, wh2, R.drawable.parise_b_point);
        int startX1 = widgetWidth / 2 + heartWidth / 3;
        int startY1 = widgetHeight / 2 + heartHeight / 4;
        int consumeX1 = widgetWidth / 2;
        int consumeY1 = widgetHeight / 2 + heartHeight / 2;


        int wh3 = DensityUtil.dpToPx(getContext(), 7);
        ImageView rPointView = addPointImage(wh3, wh3, R.drawable.parise_r_point);
        int startX2 = widgetWidth / 2 + heartWidth / 3;
        int startY2 = widgetHeight / 2 - heartHeight / 4;
        int consumeX2 = widgetWidth / 2 + heartWidth / 2;
        int consumeY2 = widgetHeight / 2;


        // The four diagonal dots use 4 dp instead of 7 dp and end a third of the heart height from
        // centre rather than half.
        int wh4 = DensityUtil.dpToPx(getContext(), 4);
        ImageView ltPointView = addPointImage(wh4, wh4, R.drawable.parise_lt_point);
        int startX3 = widgetWidth / 2 - heartWidth / 3;
        int startY3 = widgetHeight / 2 - heartHeight / 2;
        int consumeX3 = widgetWidth / 2 - heartWidth / 4;
        int consumeY3 = widgetHeight / 2 - heartHeight / 3;

        int wh5 = DensityUtil.dpToPx(getContext(), 4);
        ImageView lbPointView = addPointImage(wh5, wh5, R.drawable.parise_lb_point);
        int startX4 = widgetWidth / 2 - heartWidth / 3;
        int startY4 = widgetHeight / 2 + heartHeight / 4;
        int consumeX4 = widgetWidth / 2 - heartWidth / 4;
        int consumeY4 = widgetHeight / 2 + heartHeight / 3;

        int wh6 = DensityUtil.dpToPx(getContext(), 4);
        ImageView rbPointView = addPointImage(wh6, wh6, R.drawable.parise_rb_point);
        int startX5 = widgetWidth / 2 + heartWidth / 3;
        int startY5 = widgetHeight / 2 + heartHeight / 4;
        int consumeX5 = widgetWidth / 2 + heartWidth / 4;
        int consumeY5 = widgetHeight / 2 + heartHeight / 3;

        int wh8 = DensityUtil.dpToPx(getContext(), 4);
        ImageView rtPointView = addPointImage(wh8, wh8, R.drawable.parise_rt_point);
        int startX6 = widgetWidth / 2 + heartWidth / 3;
        int startY6 = widgetHeight / 2 - heartHeight / 2;
        int consumeX6 = widgetWidth / 2 + heartWidth / 4;
        int consumeY6 = widgetHeight / 2 - heartHeight / 3;

        // All animations are started back to back in one call, so the dots run in step.
        playFlyAnimation(tPointView, startX0, startY0, consumeX0, consumeY0);
        playFlyAnimation(lPointView, startX, startY, consumeX, consumeY);
        playFlyAnimation(bPointView, startX1, startY1, consumeX1, consumeY1);
        playFlyAnimation(rPointView, startX2, startY2, consumeX2, consumeY2);
        playFlyAnimation(ltPointView, startX3, startY3, consumeX3, consumeY3);
        playFlyAnimation(lbPointView, startX4, startY4, consumeX4, consumeY4);
        playFlyAnimation(rbPointView, startX5, startY5, consumeX5, consumeY5);
        playFlyAnimation(rtPointView, startX6, startY6, consumeX6, consumeY6);
    }

    public void cancelAnimation() {
        if (heartImage != null && heartImage.getAnimation() != null) {
            heartImage.getAnimation().cancel();
        }
    }

    @NonNull
    private ImageView addPointImage(int w, int h, int r) {


        ImageView tPointView = new ImageView(getContext());
        tPointView.setImageResource(r);
        RelativeLayout.LayoutParams lpText = new RelativeLayout.LayoutParams(w, h);
        tPointView.setLayoutParams(lpText);
        // Index 0 places each dot first in drawing order, under the heart image that was inflated
        // earlier.
        addView(tPointView, 0);
        return tPointView;
    }

    private void playFlyAnimation(final ImageView pointView, int startX, int startY, int consumeX, int consumeY
    ) {

        // The start values act only as the Bezier control point; every dot actually starts from
        // the widget centre.
        PointF control = createPoint(startX, startY);

        // The evaluator turns the animated fraction into a point on the curve from centre to
        // (consumeX, consumeY). The update listener receives that point along with this view and
        // the dot.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(control), createPoint(widgetWidth / 2, widgetHeight / 2), createPoint(consumeX, consumeY));
        valueAnimator.setDuration(800);
        // Only the movement decelerates; the fade and shrink use the default interpolator.
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new HeartFreeMoveUpdater(this, pointView));
        valueAnimator.addListener(new HeartFreeAnimEndListener(this));

        ObjectAnimator mAlpha = ObjectAnimator.ofPropertyValuesHolder(pointView,
                PropertyValuesHolder.ofFloat(ALPHA, 1.0f, 0.0f));
        // The delay of 300 ms plus the duration of 500 ms ends the fade at 800 ms, together with
        // the movement.
        mAlpha.setStartDelay(300);
        mAlpha.setDuration(500);

        ObjectAnimator mScaleXOut = ObjectAnimator.ofPropertyValuesHolder(pointView,
                PropertyValuesHolder.ofFloat(SCALE_X, 1.0f, 0.0f));

        ObjectAnimator mScaleYOut = ObjectAnimator.ofPropertyValuesHolder(pointView,
                PropertyValuesHolder.ofFloat(SCALE_Y, 1.0f, 0.0f));

        mScaleXOut.setStartDelay(300);
        mScaleXOut.setDuration(500);
        mScaleYOut.setStartDelay(300);
        mScaleYOut.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts all four animators at once, so their start delays count from the
        // same moment.
        animatorSet.playTogether(valueAnimator, mAlpha, mScaleXOut, mScaleYOut);
        animatorSet.start();
    }

    private PointF createPoint(float x, float y) {
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = y;

        return pointF;
    }

    /**
     * Quadratic Bezier in which the control point is fixed per dot and the two ends come from the
     * animator.
     */
    private class BezierEvaluator implements TypeEvaluator<PointF> {

        // 贝塞尔曲线的控制点
        public PointF controlPoint;

        public BezierEvaluator(PointF controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // 先根据贝塞尔曲线公式计算简单的x与y的值
            float x = (1 - fraction) * (1 - fraction) * startValue.x + 2 * fraction * (1 - fraction) * controlPoint.x
                    + fraction * fraction * endValue.x;
            float y = (1 - fraction) * (1 - fraction) * startValue.y + 2 * fraction * (1 - fraction) * controlPoint.y
                    + fraction * fraction * endValue.y;
            // 然后通过x与y封装一个新的点(PointF)对象返回
            return new PointF((int) x, (int) y);
        }

    }
}
