/*
 * Plays a one-off heart "praise" burst over a full-size inner container that also receives this
 * view's touch events. Each burst is a square HeartFreePraiseView, 100 dp per side and centred in
 * that container. It starts its own knock animation, then a shrink-to-zero animator whose listener
 * gets this controller and the burst view. The touch listener and the end listener are given the
 * controller itself. They can read its enabled flag, praise listener, click listener and container
 * through the static accessors at the bottom.
 */
package com.quavatro.ingkee.base.ui.view.heartpraise;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.touch.TouchClickListener;
import app.image2.DensityUtil;
import app.ui.effect.praise.HeartFloatAnimListener;
import app.ui.effect.praise.HeartFreePraiseListener;

public class HeartFreePraiseController extends RelativeLayout {

    public static final String TAG = HeartFreePraiseController.class.getSimpleName();

    /**
     * Full-size child that holds every burst view and receives the touch listener, so bursts and
     * touches share one layer above any other children.
     */
    public RelativeLayout container;

    public OnDoublePraiseListener praiseListener;

    /**
     * Starts true and is changed here only through the static setPraiseEnabled.
     */
    public boolean praiseEnabled = true;

    public View.OnClickListener clickListener;

    public TouchClickListener touchListener;

    public HeartFreePraiseView praiseView;

    public HeartFreePraiseController(Context context) {
        super(context);
        initViews();

    }

    public HeartFreePraiseController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeartFreePraiseController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeartFreePraiseController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Runs from every constructor, so the container and touch listener exist before any show
     * method is called.
     */
    private void initViews() {

        container = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        addView(container);

        touchListener = new TouchClickListener();
        container.setOnTouchListener(touchListener);
        // The listener is built with a reference to this controller rather than to the container.
        touchListener.setListener(new HeartFreePraiseListener(HeartFreePraiseController.this));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * The listener is stored instead of passed to super, so the framework's own click handling is
     * not registered on this view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    public interface OnDoublePraiseListener {
        void onPraise(float x, float y);
    }

    public void setOnDoubleClickPraise(OnDoublePraiseListener l) {
        praiseListener = l;
    }

    /**
     * Forwards to the touch listener to cancel its pending callbacks; it does nothing if initViews
     * has not run.
     */
    public void resetTouch() {
        if (null != touchListener) {
            touchListener.cancelPendingCallbacks();
        }
    }

    //隐藏点赞动画区域
    public void hidePraiseView() {
        if(null != praiseView) {
            praiseView.setVisibility(View.INVISIBLE);
        }
    }

    //显示一个不保存引用的点赞动画
    public void showPraise() {
        // The same value is used for the view's own size fields and its layout params, so its
        // centre math matches its laid-out square.
        int size = DensityUtil.dpToPx(getContext(), 100f);
        HeartFreePraiseView view = new HeartFreePraiseView(getContext(), size, size);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(CENTER_IN_PARENT);
        view.setLayoutParams(lp);

        // Measures before startKnockAnimation so that onMeasure has stored the heart image size
        // the burst offsets are computed from.
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        container.addView(view);

        view.startKnockAnimation();

        // The shrink starts at 800 ms, when the 800 ms knock animation ends, and finishes at 1100
        // ms.
        playScaleOut(view);
    }

    public void showPraiseAt(float x, float y) {



        int size = DensityUtil.dpToPx(getContext(), 100f);
        // Each call overwrites praiseView, so hidePraiseView only reaches the most recent burst.
        // Earlier bursts stay in the container.
        praiseView = new HeartFreePraiseView(getContext(), size, size);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(CENTER_IN_PARENT);
        praiseView.setLayoutParams(lp);

        praiseView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        container.addView(praiseView);

        praiseView.startKnockAnimation();

        playScaleOut(praiseView);
    }

    private void playScaleOut(View view) {
        ObjectAnimator scaleXOut = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f));
        // With the 300 ms duration, a view started at t = 0 is fully shrunk at t = 1100 ms.
        scaleXOut.setStartDelay(800);
        scaleXOut.setDuration(300);
        scaleXOut.addListener(new HeartFloatAnimListener(this, view));
        scaleXOut.start();
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Static accessors read or write the given controller's fields; each throws a
     * NullPointerException if controller is null.
     */
    public static OnDoublePraiseListener getPraiseListener(HeartFreePraiseController controller) {
        return controller.praiseListener;
    }

    public static boolean setPraiseEnabled(HeartFreePraiseController controller, boolean flag) {
        controller.praiseEnabled = flag;
        return controller.praiseEnabled;
    }

    public static boolean isPraiseEnabled(HeartFreePraiseController controller) {
        return controller.praiseEnabled;
    }

    public static RelativeLayout getContainer(HeartFreePraiseController controller) {
        return controller.container;
    }

    public static View.OnClickListener getClickListener(HeartFreePraiseController controller) {
        return controller.clickListener;
    }
}
