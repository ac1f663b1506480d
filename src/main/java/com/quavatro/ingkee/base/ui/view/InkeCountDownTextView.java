/*
 * Text button that, once setTime has built a timer, disables itself and starts that timer on each
 * click. cancelCountDown restores the idle text and look and builds a fresh timer. Detaching from
 * the window cancels any running timer.
 */
package com.quavatro.ingkee.base.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

import androidx.annotation.Nullable;

import app.ui.effect.CodeCountDownTimer;

public class InkeCountDownTextView extends TextView {
    public CountDownTimer timer;
    public int countDownSeconds;

    public InkeCountDownTextView(Context context) {
        super(context);
        initView();
    }

    public InkeCountDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InkeCountDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setText("获取验证码");
        setEnabled(true);
        setBackgroundResource(R.drawable.bg_btn_count_down);
    }

    @Override
    public boolean performClick() {
        // Runs before super, so the view is already disabled when the click listener fires.
        // Without setTime the timer is null and the click passes through unchanged.
        startCountDown();

        return super.performClick();
    }

    private void startCountDown() {
        if (timer != null) {
            setEnabled(false);
            setClickable(false);
            setBackgroundResource(R.drawable.btn_count_down_disable);
            timer.start();
        }
    }

    public void setTime(int second) {
        this.countDownSeconds = second;
        // Both intervals are in milliseconds, so setTime(60) gives 60000 ms with a 1000 ms tick.
        timer = new CodeCountDownTimer(this, second * 1000, 1 * 1000);
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            setText("获取验证码");
            setEnabled(true);
            setClickable(true);
            setBackgroundResource(R.drawable.bg_btn_count_down);

            // Rebuilds the timer so the next click starts a full countdown from countDownSeconds.
            setTime(countDownSeconds);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
