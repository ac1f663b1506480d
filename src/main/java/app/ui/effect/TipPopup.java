/*
 * Shows a short text tip in a non-focusable popup placed beside an anchor view, and removes it
 * after a delay. The constructor inflates the given layout and applies its background, and it
 * expects a TextView with id txt_content; the factory methods differ only in duration and maximum
 * width. Each show method sets the text, works out coordinates from the anchor's on-screen
 * location and the popup's measured size, shows the popup, and posts a TipDismissTask on the
 * shared static handler. getWidth and getHeight remeasure the content on each call.
 */
package app.ui.effect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.image2.DensityUtil;
import com.quavatro.ingkee.base.ui.R;

public class TipPopup extends PopupWindow {

    public static final String TAG = "TipPopup";
    public static final int popupDownInkeBgRes = R.drawable.inke_popup_down_bg_inke_color;
    public static final int popupBgRes = R.drawable.inke_popup_bg;
    public static final int popupDownBgRes = R.drawable.inke_popup_down_bg;
    public Activity activity;
    public TextView textView;
    /**
     * The default dismiss delay in milliseconds, used by the show overloads that take no duration;
     * 3 * 1000 is three seconds.
     */
    public int duration = 3 * 1000;

    public View contentView;

    @SuppressLint("InflateParams")
    public TipPopup(Activity act, int dur, int contentViewLayout,
                    boolean outsideTouchable, int layoutBggroundDrawable, int maxWidth) {
        super(act);
        activity = act;
        duration = dur;
        // Inflated with a null root, so the layout root's own layout params are dropped and sizing
        // comes from WRAP_CONTENT below.
        contentView = activity.getLayoutInflater().inflate(contentViewLayout, null);
        contentView.setBackgroundResource(layoutBggroundDrawable);
        setContentView(contentView);
        // The layout must contain a TextView with this id, because setText and the maxWidth branch
        // both use it.
        this.textView = (TextView) contentView.findViewById(R.id.txt_content);

        // A zero or negative maxWidth leaves the text unbounded; a positive value caps its width
        // in pixels and wraps it to at most four lines.
        if (maxWidth > 0) {
            this.textView.setMaxWidth(maxWidth);
            this.textView.setMaxLines(4);
        }


        // 设置PopupWindow显示和隐藏时的动画
        setAnimationStyle(R.style.popup_tip_animation);
        setClippingEnabled(true);
        // Not focusable, so the popup doesn't take key input or focus from the activity beneath
        // it.
        setFocusable(false);
        // 设置弹窗内容的宽和高
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(outsideTouchable);
        // 设置弹窗的背景
        setBackgroundDrawable(activity.getResources().getDrawable(R.color.inke_color_29));

    }

    /**
     * A static hide that tolerates a null, hidden or failing popup by going through dismissSafely.
     */
    public static void hide(PopupWindow popup) {
        dismissSafely(popup);
    }

    /**
     * One handler is shared by every instance; it binds to the looper of the thread that first
     * loads the class, and every dismiss task runs there.
     */
    public static Handler handler = new Handler();

    /**
     * 创建popup，默认在3秒后消失
     */
    public static TipPopup create(Activity act, int contentViewLayout,
                                  boolean outsideTouchable, int layoutBggroundDrawable) {
        // Passing 0 as maxWidth skips the width cap in the constructor.
        TipPopup tipPopup = new TipPopup(act, 3 * 1000, contentViewLayout, outsideTouchable, layoutBggroundDrawable, 0);
        return tipPopup;
    }

    public static TipPopup createWithWidth(Activity act, int contentViewLayout,
                                           boolean outsideTouchable, int layoutBggroundDrawable, int maxWidth) {

        TipPopup tipPopup = new TipPopup(act, 3 * 1000, contentViewLayout, outsideTouchable, layoutBggroundDrawable, maxWidth);
        return tipPopup;
    }

    public static TipPopup createWithDuration(Activity act, int dur,
                                              int contentViewLayout, boolean outsideTouchable, int layoutBggroundDrawable) {

        TipPopup tipPopup = new TipPopup(act, dur, contentViewLayout, outsideTouchable, layoutBggroundDrawable, 0);
        return tipPopup;
    }

    /**
     * Changes the delay only for later calls to the show overloads that take no duration.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public int getHeight() {
        // Measuring with UNSPECIFIED gives the content's natural size, and remeasuring on each
        // call keeps it in step with the latest text.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int h = contentView.getMeasuredHeight();
        return h;
    }

    @Override
    public int getWidth() {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth();
        return w;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        super.showAtLocation(parent, gravity, x, y);
    }

    public void showAboveOffset(View anchor, String text, int duration, int offset) {
        // A null anchor shows nothing and schedules no dismiss.
        if (anchor == null) {
            return;
        }
        setText(text);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int offsetPx = DensityUtil.dpToPx(anchor.getContext(), offset);
        // x centres the popup on the anchor: an anchor at 100 with width 200 and a popup 120 wide
        // give 100 + 100 - 60 = 140. y sits two popup heights plus 5 dp above the anchor's top,
        // then moves down by offset after it is converted from dp.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                (location[0] + anchor.getWidth() / 2) - getWidth() / 2,
                location[1] - getHeight() * 2 - DensityUtil.dpToPx(anchor.getContext(), 5.0f) + offsetPx);
        scheduleDismiss(duration);
    }

    /**
     * @param anchor
     * @param text
     * @param duration the post delayed time
     */
    public void showAbove(View anchor, String text, int duration) {
        if (anchor == null) {
            return;
        }
        setText(text);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The gap here is 5 raw pixels, not dp, and only one popup height is taken off, so the
        // popup's bottom sits just above the anchor.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                (location[0] + anchor.getWidth() / 2) - getWidth() / 2,
                location[1] - getHeight() - 5);// 间距5像素
        scheduleDismiss(duration);
    }

    /**
     * Uses the instance's duration field as the dismiss delay.
     */
    public void showAbove(View anchor, String text) {
        showAbove(anchor, text, duration);
    }

    public void showBelow(View anchor, String text) {
        showBelow(anchor, text, duration);
    }

    /**
     * 显示在anchor的正下方
     *
     * @param anchor
     * @param text
     * @param duration
     */
    public void showBelow(View anchor, String text, int duration) {
        // The anchor must not be null here, since it is used without a check.
        setText(text);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centres on the anchor and leaves a 5 pixel gap below it.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                (location[0] + anchor.getWidth() / 2) - getWidth() / 2,
                location[1] + anchor.getHeight() + 5);// 间距5像素
        scheduleDismiss(duration);
    }

    public void showBelowOffset(View anchor, String text, int duration, int offset) {
        setText(text);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // offset is added here in raw pixels, unlike showAboveOffset, which converts it from dp.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                (location[0] + anchor.getWidth() / 2) - getWidth() / 2,
                location[1] + anchor.getHeight() + offset);
        scheduleDismiss(duration);

    }

    public void showAtPosition(View parentView, String text, int x, int offsetY) {
        setText(text);
        // Unlike the anchor methods, this doesn't read the parent's on-screen location; y is just
        // the parent's height plus offsetY.
        showAtLocation(parentView, Gravity.NO_GRAVITY, x, parentView.getHeight() + offsetY);
        scheduleDismiss(duration);
    }

    private void scheduleDismiss(int duration) {
        // The delay counts from the show call, and the task holds this popup until it runs.
        handler.postDelayed(new TipDismissTask(TipPopup.this), duration);
    }

    public static void dismissSafely(PopupWindow popup) {
        // Any exception from isShowing or dismiss is printed and swallowed, so callers never see
        // it.
        try {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
