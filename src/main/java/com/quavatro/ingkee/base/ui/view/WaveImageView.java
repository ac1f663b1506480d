/*
 * Draws two concentric rings behind the image, each growing from a small radius to half the view's
 * larger side while fading to transparent, and repeating forever. initWaves builds one paint and
 * one infinite animator per ring, with the second animator started later by delay. Each animator's
 * listener writes its ring's radius and color into the view and invalidates it. onSizeChanged
 * supplies the center and the radius range that onDraw and the listeners read. The animators start
 * when inflation finishes and on attach, and are cancelled on detach.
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
public class WaveImageView extends ImageView {

    public int color = Color.parseColor("#ccffffff");
    /** 第二层延迟 **/
    public int delay = 900;
    /** 动画时长 **/
    public int duration = 1800;

    /**
     * Current ring radii, written by the listeners and read by onDraw.
     */
    public float radius1;
    public float radius2;

    public PointF center;

    public Paint paint1 = null;
    public Paint paint2 = null;

    /**
     * Rings start at this share of maxRadius; for example, a 200px wide view gives maxRadius 100
     * and minRadius 12.
     */
    public float minRadiusRatio = 0.12f;
    public float maxRadius = 0f;
    public float minRadius = 0f;

    public ValueAnimator waveAnimator;
    public ValueAnimator delayedWaveAnimator;

    public WaveImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initWaves();

    }


    @Override
    public void onDraw(Canvas canvas) {
        // The rings are drawn before super.onDraw so the image sits on top of them; center must
        // already have been set by onSizeChanged.
        canvas.drawCircle(center.x, center.y, radius1, paint1);
        canvas.drawCircle(center.x, center.y, radius2, paint2);
        super.onDraw(canvas);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        startWaves();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // Halving uses integer division before the conversion, so a 201px width puts the center at
        // x 100.
        center = new PointF(viewWidth / 2, viewHeight / 2);

        maxRadius = Math.max(viewWidth, viewHeight) / 2.0f;
        minRadius = maxRadius * minRadiusRatio;
    }

    /**
     * Initialize waves
     */
    private void initWaves() {
        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

        // duration is read only once here, so changing duration or delay after construction
        // doesn't affect these animators.
        waveAnimator = ValueAnimator.ofFloat(1f).setDuration(duration);
        waveAnimator.setInterpolator(new AccelerateInterpolator(0.4f));
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(new PaintOneUpdater(this));


        delayedWaveAnimator = ValueAnimator.ofFloat(1f).setDuration(duration);
        delayedWaveAnimator.setInterpolator(new
                AccelerateInterpolator(0.4f));
        // The start delay applies only to the first start, so the second ring stays delay ms
        // behind the first through every repeat.
        delayedWaveAnimator.setStartDelay(delay);
        delayedWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        delayedWaveAnimator.addUpdateListener(new PaintTwoUpdater(this));
    }

    private static class PaintOneUpdater implements ValueAnimator.AnimatorUpdateListener {

        /**
         * A weak reference, so the animator's listener doesn't keep the view reachable.
         */
        public WeakReference<WaveImageView> viewRef;

        public PaintOneUpdater(WaveImageView view) {
            viewRef = new WeakReference<WaveImageView>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (viewRef != null && viewRef.get() != null) {
                WaveImageView view = viewRef.get();
                // The animated value drives both the radius, from minRadius toward maxRadius, and
                // the color, from color toward transparent.
                view.radius1 = view.evaluateFloat((Float) valueAnimator.getAnimatedValue(),
                        view.minRadius, view.maxRadius);
                view.paint1.setColor((Integer) view.evaluateArgb((Float) valueAnimator.getAnimatedValue(),
                        view.color, Color.TRANSPARENT));
                view.invalidate();
            }
        }
    }

    private static class PaintTwoUpdater implements ValueAnimator.AnimatorUpdateListener {

        public WeakReference<WaveImageView> viewRef;

        public PaintTwoUpdater(WaveImageView view) {
            viewRef = new WeakReference<WaveImageView>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (viewRef != null && viewRef.get() != null) {
                WaveImageView view = viewRef.get();
                view.radius2 = view.evaluateFloat((Float) valueAnimator.getAnimatedValue(),
                        view.minRadius, view.maxRadius);
                view.paint2.setColor((Integer) view.evaluateArgb((Float)
                                valueAnimator.getAnimatedValue(),
                        view.color, Color.TRANSPARENT));
                view.invalidate();
            }
        }
    }

    /**
     * Interpolates between startValue and endValue by the specified fraction
     */
    public Float evaluateFloat(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        // Linear interpolation; for example, fraction 0.5 between 12 and 100 gives 12 + 0.5 * 88 =
        // 56.
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }

    /**
     * Interpolates between startValue and endValue by the specified fraction
     */
    public Object evaluateArgb(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        // Each channel is interpolated separately and truncated to int; for example, alpha 200
        // going to 0 at fraction 0.25 gives 200 + (int)(-50) = 150.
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
        waveAnimator.start();
        delayedWaveAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first animator is checked; a reattach after the cancel in onDetachedFromWindow
        // restarts both animators.
        if (!waveAnimator.isStarted()) {
            startWaves();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the listeners from invalidating a view that is no longer
        // shown.
        waveAnimator.cancel();
        delayedWaveAnimator.cancel();
        super.onDetachedFromWindow();
    }

}
