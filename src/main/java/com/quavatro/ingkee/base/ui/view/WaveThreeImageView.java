/*
 * Draws three concentric rings behind the image, each growing from a small radius to half the
 * view's larger side while fading to transparent, and repeating forever. initWaves builds one
 * paint and one infinite 0-to-1 animator per ring, delayed by 0, secondStartDelay and
 * thirdStartDelay. Each listener writes its ring's radius and color into the view and invalidates
 * it. onMeasure sets the radius range, onSizeChanged sets the center from the measured size, and
 * onDraw reads both. Nothing in this class starts the rings: callers must call startWaves, and
 * stopWaves cancels them.
 */
package com.quavatro.ingkee.base.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Description: 波纹
 */
public class WaveThreeImageView extends ImageView {

    public static final String TAG = "WaveThreeImageView";

    public int color = Color.parseColor("#ccffffff");
    /** 第二层延迟 **/
    public int secondStartDelay = 600;
    /** 第三层动画延迟 **/
    public int thirdStartDelay = 1200;
    /** 动画时长 **/
    public int duration = 1800;

    /**
     * Current ring radii, set by the listeners only while minRadius and maxRadius are non-zero,
     * and read by onDraw.
     */
    public float radius1;
    public float radius2;
    public float radius3;

    public PointF center;

    public Paint paint1 = null;
    public Paint paint2 = null;
    public Paint paint3 = null;

    public float minRadiusRatio = 0.12f;
    public float maxRadius = 0f;
    public float minRadius = 0f;

    public ValueAnimator firstAnimator;
    public ValueAnimator secondAnimator;
    public ValueAnimator thirdAnimator;

    /**
     * The measured size, cached by onMeasure and used by onSizeChanged to place the center.
     */
    public int viewWidth;
    public int viewHeight;

    public WaveThreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initWaves();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rings are painted first so the image is drawn over them; center is set only after a
        // non-zero size has been measured.
        canvas.drawCircle(center.x, center.y, radius1, paint1);
        canvas.drawCircle(center.x, center.y, radius2, paint2);
        canvas.drawCircle(center.x, center.y, radius3, paint3);
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // A zero dimension keeps the previous radius range; until the first non-zero measure both
        // values stay 0, which holds back the listeners.
        if (0 == viewWidth || 0 == viewHeight) {
             return;
        }

        // Half the larger side; for example, a 300 by 200 view gives maxRadius 150 and minRadius
        // 18.
        maxRadius = Math.max(viewWidth, viewHeight) / 2.0f;
        minRadius = maxRadius * minRadiusRatio;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (0 == viewWidth || 0 == viewHeight) {
            return;
        }

        // Uses the size cached in onMeasure rather than w and h; integer halving puts the center
        // of a 301px width at x 150.
        center = new PointF(viewWidth / 2, viewHeight / 2);
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    /**
     * Initialize waves
     */
    private void initWaves() {
        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        // The duration and delays are read only once here, so later changes to those fields don't
        // reach these animators.
        firstAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        firstAnimator.setInterpolator(new AccelerateInterpolator(0.4f));
        firstAnimator.addUpdateListener(new RingOneUpdater(this));
        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);

        secondAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        secondAnimator.setInterpolator(new AccelerateInterpolator(0.4f));
        // Delays of 600 and 1200 with an 1800 duration space the rings a third of a cycle apart;
        // the start delay applies only to the first start, so the spacing holds across repeats.
        secondAnimator.setStartDelay(secondStartDelay);
        secondAnimator.addUpdateListener(new RingTwoUpdater(this));
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);

        thirdAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        thirdAnimator.setInterpolator(new AccelerateInterpolator(0.4f));
        thirdAnimator.setStartDelay(thirdStartDelay);
        thirdAnimator.addUpdateListener(new RingThreeUpdater(this));
        thirdAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * 同心圆：第一圈变化
     */
    private static class RingOneUpdater implements ValueAnimator.AnimatorUpdateListener {

        /**
         * A weak reference, so the animator's listener doesn't keep the view reachable.
         */
        public WeakReference<WaveThreeImageView> viewRef;

        public RingOneUpdater(WaveThreeImageView view) {
            viewRef = new WeakReference<WaveThreeImageView>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (viewRef != null && viewRef.get() != null) {
                WaveThreeImageView view = viewRef.get();
                // getAnimatedFraction already includes the AccelerateInterpolator, so both the
                // growth and the fade follow its curve.
                float fraction = valueAnimator.getAnimatedFraction();
                // Skips updates until onMeasure has set a non-zero radius range, so a ring never
                // animates from 0.
                if (0 != getMinRadius(view) && 0 != getMaxRadius(view)) {
                    view.radius1 = view.evaluateFloat(fraction, getMinRadius(view), getMaxRadius(view));
                    view.paint1.setColor((Integer) view.evaluateArgb(fraction, getColor(view), Color.TRANSPARENT));
                    view.invalidate();
                }
            }
        }
    }

    /**
     * 同心圆：第二圈变化
     */
    private static class RingTwoUpdater implements ValueAnimator.AnimatorUpdateListener {

        public WeakReference<WaveThreeImageView> viewRef;

        public RingTwoUpdater(WaveThreeImageView view) {
            viewRef = new WeakReference<WaveThreeImageView>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (viewRef != null && viewRef.get() != null) {
                WaveThreeImageView view = viewRef.get();
                float fraction = valueAnimator.getAnimatedFraction();
                if (0 != getMinRadius(view) && 0 != getMaxRadius(view)) {
                    view.radius2 = view.evaluateFloat(fraction, getMinRadius(view), getMaxRadius(view));
                    view.paint2.setColor((Integer) view.evaluateArgb(fraction, getColor(view), Color.TRANSPARENT));
                    view.invalidate();
                }
            }
        }
    }

    /**
     * 同心圆：第三圈变化
     */
    private static class RingThreeUpdater implements ValueAnimator.AnimatorUpdateListener {

        public WeakReference<WaveThreeImageView> viewRef;

        public RingThreeUpdater(WaveThreeImageView view) {
            viewRef = new WeakReference<WaveThreeImageView>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (viewRef != null && viewRef.get() != null) {
                WaveThreeImageView view = viewRef.get();
                float fraction = valueAnimator.getAnimatedFraction();
                if (0 != getMinRadius(view) && 0 != getMaxRadius(view)) {
                    view.radius3 = view.evaluateFloat(fraction, getMinRadius(view), getMaxRadius(view));
                    view.paint3.setColor((Integer) view.evaluateArgb(fraction, getColor(view), Color.TRANSPARENT));
                    view.invalidate();
                }
            }
        }
    }

    /**
     * Interpolates between startValue and endValue by the specified fraction
     */
    public float evaluateFloat(float fraction, float startValue, float endValue) {
        // Linear interpolation; for example, fraction 0.5 from 18 to 150 gives 18 + 0.5 * 132 =
        // 84.
        return startValue + fraction * (endValue - startValue);
    }

    /**
     * Interpolates between startValue and endValue by the specified fraction
     */
    public Object evaluateArgb(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        // Channels are split, interpolated one by one with truncation, and repacked; toward
        // transparent every channel falls to 0, so red 255 at fraction 0.5 gives 255 +
        // (int)(-127.5) = 128.
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                (int) ((startB + (int) (fraction * (endB - startB))));
    }

    public void startWaves() {
        // Cancelling first makes a repeated startWaves restart every ring from the beginning, with
        // its start delay applied again.
        stopWaves();

        if (null == firstAnimator || null == secondAnimator || null == thirdAnimator) {
            return;
        }

        firstAnimator.start();
        secondAnimator.start();
        thirdAnimator.start();
    }

    public void stopWaves() {
        if (null == firstAnimator || null == secondAnimator || null == thirdAnimator) {
            // If any animator is missing, it returns early and cancels none of them.
            return;
        }

        firstAnimator.cancel();
        secondAnimator.cancel();
        thirdAnimator.cancel();
    }

    /**
     * These accessors read the fields on every call, so the listeners pick up a radius range
     * changed by a later onMeasure.
     */
    private static float getMinRadius(WaveThreeImageView view) {
        return view.minRadius;
    }

    private static float getMaxRadius(WaveThreeImageView view) {
        return view.maxRadius;
    }

    private static int getColor(WaveThreeImageView view) {
        return view.color;
    }
}
