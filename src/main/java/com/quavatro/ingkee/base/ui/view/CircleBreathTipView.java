/*
 * Draws two concentric filled circles centred in a square whose side is the view's smaller side. A
 * background circle's radius follows outerPercent, and a foreground circle drawn on top follows
 * innerPercent. A repeating ValueAnimator calls a CircleBreathUpdater built with this view. Static
 * accessors read or set the outer percent, progress, maximum percent and background paint on a
 * given view instance. start restarts the loop, stop ends it, and setSpeed changes the cycle
 * length.
 */
package com.quavatro.ingkee.base.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import app.ui.effect.CircleBreathUpdater;

public class CircleBreathTipView extends View {
    public Paint foregroundPaint;
    public Paint backgroundPaint;

    /**
     * Side of the largest centred square, set in onSizeChanged. It is 0 until then, which makes
     * both circles zero-sized.
     */
    public int size = 0;
    /**
     * Fractions of half the size, used as radii: 0.5 on a 100-pixel view gives a radius of 25.
     */
    public float innerPercent = 0.0f;
    public float outerPercent = 0.0f;
    public float progress = 0.0f;
    public float maxPercent = 0.0f;
    public ValueAnimator animator;

    public CircleBreathTipView(Context context) {
        super(context, null);
        initView();
    }

    public CircleBreathTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // size / 2 is integer division, so an odd size of 101 puts the centre at 50.
        int mid = size / 2;
        int mid2 = size / 2;
        float radius = (float) ((size / 2) * outerPercent);
        canvas.drawCircle(mid, mid2, radius, this.backgroundPaint);
        int mid3 = size / 2;
        int mid4 = size / 2;
        float radius2 = (float) ((size / 2) * innerPercent);
        // Drawn second, so the foreground circle covers the middle of the background circle.
        canvas.drawCircle((float) mid3, (float) mid4, radius2, this.foregroundPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Using the smaller measured side keeps both full-size circles inside the view.
        this.size = Math.min(getMeasuredWidth(), getMeasuredHeight());
    }

    private void initView() {
        this.outerPercent = 0.5f;
        this.progress = 0.5f;
        this.innerPercent = 0.5f;
        this.maxPercent = 1.0f;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and colour -1 is opaque white for both paints.
        this.foregroundPaint = new Paint(1);
        this.backgroundPaint = new Paint(1);
        this.foregroundPaint.setColor(-1);
        this.backgroundPaint.setColor(-1);

        // The animator holds a single int, so its animated value never varies and each frame only
        // marks time for the listener.
        this.animator = ValueAnimator.ofInt(0);
        this.animator.setDuration(1200);
        this.animator.setInterpolator(new DecelerateInterpolator());
        // -1 is ValueAnimator.INFINITE, so the cycle repeats until stop is called.
        this.animator.setRepeatCount(-1);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.addUpdateListener(new CircleBreathUpdater(this));

    }

    public void setCenterPercent(float percent) {
        // 0 and 1 are accepted; anything outside that range throws before any field changes.
        if (percent > 1.0f || percent < 0.0f) {
            throw new IllegalArgumentException("CircleTipView.setCenterPercent() argument range from 0.0f to 1.0f");
        }
        this.outerPercent = percent;
        this.progress = percent;
        this.innerPercent = percent;
        invalidate();
    }

    /**
     * Unlike setCenterPercent, this does not invalidate, so new colours show at the next draw.
     */
    public void setColors(int foreground, int background) {
        this.foregroundPaint.setColor(foreground);
        this.backgroundPaint.setColor(background);
    }

    public void start() {
        // A running loop is ended first, so start always begins a fresh cycle.
        if (animator.isRunning()) {
            stop();
        }
        animator.start();
    }

    public void stop() {
        animator.end();
    }

    public void setSpeed(long duration) {
        animator.setDuration(duration);
    }

    /**
     * Linear interpolation on float values: start 2, end 6 and fraction 0.25 give 2 + 0.25 * 4 =
     * 3.
     */
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float startFloat = startValue.floatValue();
        return Float.valueOf(startValue.floatValue() + fraction * (endValue.floatValue() - startFloat));
    }

    /**
     * Returns the stored value so the caller can use it directly. No redraw is requested here.
     */
    public static float setOuterPercent(CircleBreathTipView view, float outerPercent) {
        view.outerPercent = outerPercent;
        return outerPercent;
    }

    public static float getMaxPercent(CircleBreathTipView view) {
        return view.maxPercent;
    }

    public static Paint getBackgroundPaint(CircleBreathTipView view) {
        return view.backgroundPaint;
    }

    public static float getProgress(CircleBreathTipView view) {
        return view.progress;
    }
}
