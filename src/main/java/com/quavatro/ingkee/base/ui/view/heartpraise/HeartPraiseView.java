/*
 * Draws a praise effect inside a layout inflated around a heart image. Each praise() call pulses
 * the heart, sends eight small dot images from the view's centre along curved paths while they
 * fade and shrink, and floats a rising "xN" count label. onMeasure caches the heart's and this
 * view's measured sizes, and every path in praise() is computed from those cached values, so
 * praise() needs a completed measure pass first. The curves come from ControlPointEvaluator, a
 * quadratic Bézier with one fixed control point. breathe() plays a separate grow-in pulse on a
 * second heart image, and cancelAnimation() stops view animations on both images.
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
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

import androidx.annotation.NonNull;

import app.image2.DensityUtil;
import app.ui.effect.praise.HeartPraiseAnimatorListener;
import app.ui.effect.praise.HeartPraiseClickListener;
import app.ui.effect.praise.HeartPraiseMoveUpdater;
import app.ui.effect.praise.HeartPraiseScaleListener;
import app.ui.effect.praise.HeartPraiseTextListener;
import app.ui.effect.praise.HeartPraiseTextMoveUpdater;

/**
 * 点赞
 */
public class HeartPraiseView extends RelativeLayout {

    public static final String TAG = "HeartPraiseView";
    /**
     * heartView is the clickable heart that praise() pulses; breatheView only plays the breathe()
     * pulse.
     */
    public ImageView heartView;
    public ImageView breatheView;
    public PraiseListener praiseListener;
    /**
     * Heart and view sizes cached by onMeasure; they stay 0 until the first measure, which
     * collapses every dot path onto the view's top-left corner.
     */
    public int heartWidth;
    public int heartHeight;
    public int parentWidth;
    public int parentHeight;
    /**
     * praise() increments this before building the label, so the first call after construction or
     * reset() shows x1.
     */
    public int praiseCount = 0;
    public boolean canPraise = true;
    /**
     * Field initializers run before any constructor body, so this is already non-null when
     * initView() attaches it to the heart.
     */
    public OnClickListener clickListener = new HeartPraiseClickListener(this);


    public interface PraiseListener {
        void onPraise();
    }

    public HeartPraiseView(Context context) {
        super(context);
        initView();
    }

    public HeartPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeartPraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public HeartPraiseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated children join this layout and the returned view is
        // this layout itself; both lookups below search it.
        View view = inflater.inflate(R.layout.heart_praise_layout, this, true);
        heartView = (ImageView) view.findViewById(R.id.img_heart);
        breatheView = (ImageView) view.findViewById(R.id.img_heart_breathe);
        heartView.setOnClickListener(clickListener);
    }

    public void praise() {
        // Returns early if inflation did not find the heart image.
        if (heartView == null) return;
        // Seven keyframes spread evenly over 800 ms, about 133 ms per step: squeeze to 0.6,
        // overshoot to 1.5, then settle through 1.1 back to 1.
        PropertyValuesHolder heart_scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.6f, 1f, 1.5f, 1f, 1.1f, 1f);
        PropertyValuesHolder heart_scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.6f, 1f, 1.5f, 1f, 1.1f, 1f);
        ObjectAnimator heartScale = ObjectAnimator.ofPropertyValuesHolder(heartView, heart_scaleX, heart_scaleY);
        heartScale.setDuration(800);
        heartScale.start();

        // top point
        ImageView point_top = createPointView(DensityUtil.dip2px(getContext(), 7), DensityUtil.dip2px(getContext(), 7), R.drawable.parise_t_point);
        // Each dot starts at the view's centre and bends toward a control point offset by thirds
        // and quarters of the heart size; with a 300 by 300 view and a 90 by 90 heart this top dot
        // bends toward (120, 128) and ends at (150, 105), half the heart's height above centre.
        int c1_top_x = parentWidth / 2 - heartWidth / 3;
        int c1_top_y = parentHeight / 2 - heartHeight / 4;
        int end_top_x = parentWidth / 2;
        int end_top_y = parentHeight / 2 - heartHeight / 2;
        animatePoint(point_top, c1_top_x, c1_top_y, end_top_x, end_top_y);
        // left point
        ImageView point_left = createPointView(DensityUtil.dip2px(getContext(), 7), DensityUtil.dip2px(getContext(), 7), R.drawable.parise_l_point);
        int c1_left_x = parentWidth / 2 - heartWidth / 3;
        int c1_left_y = parentHeight / 2 - heartHeight / 4;
        // The four axis dots are 7 dp and end half the heart's width or height from centre.
        int end_left_x = parentWidth / 2 - heartWidth / 2;
        int end_left_y = parentHeight / 2;

        // bottom point
        ImageView point_bottom = createPointView(DensityUtil.dip2px(getContext(), 7), DensityUtil.dip2px(getContext(), 7), R.drawable.parise_b_point);
        int c1_bottom_x = parentWidth / 2 + heartWidth / 3;
        int c1_bottom_y = parentHeight / 2 + heartHeight / 4;
        int end_bottom_x = parentWidth / 2;
        int end_bottom_y = parentHeight / 2 + heartHeight / 2;

        // right point
        ImageView point_right = createPointView(DensityUtil.dip2px(getContext(), 7), DensityUtil.dip2px(getContext(), 7), R.drawable.parise_r_point);
        int c1_right_x = parentWidth / 2 + heartWidth / 3;
        int c1_right_y = parentHeight / 2 - heartHeight / 4;
        int end_right_x = parentWidth / 2 + heartWidth / 2;
        int end_right_y = parentHeight / 2;

        // left_top point
        ImageView point_lt = createPointView(DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 4), R.drawable.parise_lt_point);
        int c1_lt_x = parentWidth / 2 - heartWidth / 3;
        int c1_lt_y = parentHeight / 2 - heartHeight / 2;
        int end_lt_x = parentWidth / 2 - heartWidth / 4;
        int end_lt_y = parentHeight / 2 - heartHeight / 3;

        // left_bottom point
        ImageView point_lb = createPointView(DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 4), R.drawable.parise_lb_point);
        int c1_lb_x = parentWidth / 2 - heartWidth / 3;
        int c1_lb_y = parentHeight / 2 + heartHeight / 4;
        int end_lb_x = parentWidth / 2 - heartWidth / 4;
        int end_lb_y = parentHeight / 2 + heartHeight / 3;

        // right_bottom point
        ImageView point_rb = createPointView(DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 4), R.drawable.parise_rb_point);
        int c1_rb_x = parentWidth / 2 + heartWidth / 3;
        int c1_rb_y = parentHeight / 2 + heartHeight / 4;
        int end_rb_x = parentWidth / 2 + heartWidth / 4;
        int end_rb_y = parentHeight / 2 + heartHeight / 3;

        // right_top point
        ImageView point_rt = createPointView(DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 4), R.drawable.parise_rt_point);
        int c1_rt_x = parentWidth / 2 + heartWidth / 3;
        int c1_rt_y = parentHeight / 2 - heartHeight / 2;
        int end_rt_x = parentWidth / 2 + heartWidth / 4;
        int end_rt_y = parentHeight / 2 - heartHeight / 3;
        animatePoint(point_top, c1_top_x, c1_top_y, end_top_x, end_top_y);
        // Each call builds its own AnimatorSet with the same 800 ms timing, so the dots run side
        // by side.
        animatePoint(point_left, c1_left_x, c1_left_y, end_left_x, end_left_y);
        animatePoint(point_bottom, c1_bottom_x, c1_bottom_y, end_bottom_x, end_bottom_y);

        animatePoint(point_right, c1_right_x, c1_right_y, end_right_x, end_right_y);

        animatePoint(point_lt, c1_lt_x, c1_lt_y, end_lt_x, end_lt_y);

        animatePoint(point_lb, c1_lb_x, c1_lb_y, end_lb_x, end_lb_y);

        animatePoint(point_rb, c1_rb_x, c1_rb_y, end_rb_x, end_rb_y);

        animatePoint(point_rt, c1_rt_x, c1_rt_y, end_rt_x, end_rt_y);

        praiseCount++;
        // The same dp-derived value sets both the label's text size and its outline size, so
        // stroke and fill line up.
        TextView text = createCountText(DensityUtil.dip2px(getContext(), 5), praiseCount);
        animateText(text);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Caching here keeps the sizes current after every remeasure; praise() reads whatever the
        // last pass produced.
        heartWidth = heartView.getMeasuredWidth();
        heartHeight = heartView.getMeasuredHeight();
        parentWidth = getMeasuredWidth();
        parentHeight = getMeasuredHeight();
    }

    public void setCanPraise(boolean canPraise) {
        this.canPraise = canPraise;
    }

    public void setOnPraiseShortVideo(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    @NonNull
    private ImageView createPointView(int width, int height, int src) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(src);
        LayoutParams l;
        l = new LayoutParams(width, height);
        imageView.setLayoutParams(l);
        // Index 0 puts the dot first in child order, so it is drawn beneath the heart; with no
        // rule it starts at the layout's top-left corner.
        this.addView(imageView, 0);
        return imageView;
    }

    public void reset() {
        // Only the count restarts; animations already running continue.
        praiseCount = 0;
    }

    public void breathe() {
        if (breatheView == null) return;
        // Cancelling first keeps rapid repeated calls from stacking, and each new pulse starts
        // again from scale 0.
        if (breatheView.getAnimation() != null) {
            breatheView.getAnimation().cancel();
        }

        // Grows from nothing to 110 % around the image centre (pivot 0.5, 0.5 relative to itself)
        // in 300 ms.
        ScaleAnimation breatheAnim = new ScaleAnimation(0f, 1.1f, 0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        breatheAnim.setDuration(300);
        breatheAnim.setAnimationListener(new HeartPraiseScaleListener(this));
        breatheView.startAnimation(breatheAnim);
    }

    @NonNull
    private TextView createCountText(float ss, int praiseCount) {
        TextView tv = new StrokeTextView(getContext(), getResources().getColor(R.color.inke_color_57), ss);
        tv.setText("x" + praiseCount);
        tv.setTextSize(ss);
        tv.setTextColor(getResources().getColor(R.color.inke_color_21));
        LayoutParams l = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        l.addRule(CENTER_IN_PARENT);
        tv.setLayoutParams(l);
        // Created hidden and inserted at index 0 like the dots, centred by the rule above.
        tv.setVisibility(INVISIBLE);
        this.addView(tv, 0);
        return tv;
    }

    public void cancelAnimation() {
        // getAnimation() returns only view animations set through startAnimation, such as the
        // breathe pulse; property animators started by praise() are not reached here.
        if (breatheView != null && breatheView.getAnimation() != null) {
            breatheView.getAnimation().cancel();
        }
        if (heartView != null && heartView.getAnimation() != null) {
            heartView.getAnimation().cancel();
        }
    }

    private void animatePoint(ImageView p, int c1_x, int c1_y, int end_x, int end_y) {
        // The path runs from the view's centre to (end_x, end_y), bent toward (c1_x, c1_y); a new
        // evaluator is built per call because each dot has its own control point.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ControlPointEvaluator(createPoint((float) c1_x, (float) c1_y)), createPoint((float) (parentWidth / 2), (float) (parentHeight / 2)), createPoint((float) end_x, (float) end_y));
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new HeartPraiseMoveUpdater(this, p));
        valueAnimator.addListener(new HeartPraiseAnimatorListener(this));


        PropertyValuesHolder pAlpha = PropertyValuesHolder.ofFloat(ImageView.ALPHA, 1f, 0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(p, pAlpha);
        // Fade and shrink wait 300 ms and last 500 ms, so they end at 800 ms together with the
        // decelerating move, leaving the dot transparent and zero-sized at its end point.
        alphaAnim.setStartDelay(300);
        alphaAnim.setDuration(500);

        PropertyValuesHolder pScalX = PropertyValuesHolder.ofFloat(ImageView.SCALE_X, 1f, 0.0f);
        PropertyValuesHolder pScalY = PropertyValuesHolder.ofFloat(ImageView.SCALE_Y, 1f, 0.0f);
        ObjectAnimator scalAnimX = ObjectAnimator.ofPropertyValuesHolder(p, pScalX);
        ObjectAnimator scalAnimY = ObjectAnimator.ofPropertyValuesHolder(p, pScalY);
        scalAnimX.setStartDelay(300);
        scalAnimX.setDuration(500);

        scalAnimY.setStartDelay(300);
        scalAnimY.setDuration(500);

        AnimatorSet pointSet = new AnimatorSet();
        pointSet.playTogether(valueAnimator, alphaAnim, scalAnimX, scalAnimY);
        pointSet.start();
    }


    private void animateText(TextView tv) {
        // Measured up front because the label has not been laid out yet and its width is needed to
        // centre it.
        tv.measure(-1, -1);
        int tvw = tv.getMeasuredWidth();
        int w = parentWidth / 2;
        int wd = tvw / 2;
        // Shifting the left edge by half the label's width centres the text on the view's middle.
        int c1_x = w - wd;
        int h = parentHeight / 2 - (int) (heartHeight * 0.5f);
        float end_y = parentHeight / 2 - heartHeight * 0.8f;
        int end_x = parentWidth / 2 - wd;
        // Start and control point are both (c1_x, h) and end_x equals c1_x, so the curve reduces
        // to a straight vertical rise; with a 300-pixel-tall view and a 90-pixel heart it climbs
        // from y 105 to y 78.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ControlPointEvaluator(createPoint((float) c1_x, (float) h)), createPoint((float) c1_x, (float) h), createPoint((float) end_x, end_y));
        // The move is delayed 300 ms; the fade and the 0.8 to 2.0 grow below start with no delay.
        valueAnimator.setStartDelay(300);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new HeartPraiseTextMoveUpdater(this, tv));
        valueAnimator.addListener(new HeartPraiseTextListener(this, tv));

        PropertyValuesHolder pAlpha = PropertyValuesHolder.ofFloat(ImageView.ALPHA, 1f, 0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(tv, pAlpha);
        alphaAnim.setDuration(500);


        PropertyValuesHolder pScalX = PropertyValuesHolder.ofFloat(ImageView.SCALE_X, 0.8f, 2.0f);
        PropertyValuesHolder pScalY = PropertyValuesHolder.ofFloat(ImageView.SCALE_Y, 0.8f, 2.0f);
        ObjectAnimator scalAnimX = ObjectAnimator.ofPropertyValuesHolder(tv, pScalX);
        ObjectAnimator scalAnimY = ObjectAnimator.ofPropertyValuesHolder(tv, pScalY);

        scalAnimX.setDuration(500);
        scalAnimY.setDuration(500);

        AnimatorSet pointSet = new AnimatorSet();
        pointSet.playTogether(valueAnimator, alphaAnim, scalAnimX, scalAnimY);
        pointSet.start();
    }

    /**
     * Quadratic Bézier between the animator's start and end values, with the control point fixed
     * when the evaluator is built.
     */
    private class ControlPointEvaluator implements TypeEvaluator<PointF> {
        public PointF controlPoint;

        public ControlPointEvaluator(PointF controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public PointF evaluate(float t, PointF p1, PointF p2) {
            // B(t) = (1−t)²·p1 + 2t(1−t)·c + t²·p2; at t = 0.5 with p1 (150, 150), c (120, 128)
            // and p2 (150, 105) this gives x 135 and y 127.75.
            float x = (1 - t) * (1 - t) * p1.x + 2 * t * (1 - t) * controlPoint.x + t * t * p2.x;
            float y = (1 - t) * (1 - t) * p1.y + 2 * t * (1 - t) * controlPoint.y + t * t * p2.y;
            // Both coordinates are truncated toward zero, so the example above yields (135, 127).
            return new PointF((int) x, (int) y);
        }
    }

    private PointF createPoint(float x, float y) {
        PointF p = new PointF();
        p.x = x;
        p.y = y;
        return p;
    }


}
