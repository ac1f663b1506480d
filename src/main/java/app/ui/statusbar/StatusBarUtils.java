/*
 * Configures an activity's or window's status bar: it reads the system bar height, switches
 * between transparent, white and black bars, and toggles dark status-bar icons. The three public
 * window helpers all lead into applyStatusBar. On API 23 and above that method draws content
 * behind a transparent bar. It can then pad the first content child by the bar height and add a
 * view of that height with a drawable background.
 */
package app.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class StatusBarUtils {

    /**
     * Looks up the platform dimen "status_bar_height" by name; if it is absent, the identifier is
     * 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        int status_bar_height = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(status_bar_height);
    }

    /**
     * 设置透明状态栏
     */
    public static void setTransparentStatusBar(@NonNull Activity activity, boolean enable, boolean isDark) {
        // Below API 21 the method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        View decorView = activity.getWindow().getDecorView();
        Window window = activity.getWindow();
        // When enabled, content is laid out under a transparent bar. When disabled, isDark on API
        // 23 and above gives a white bar with dark icons; every other case gives a black bar.
        if (enable) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isDark){
                window.setStatusBarColor(Color.WHITE);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else{
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.BLACK);
            }
        }
    }

    /**
     * Never pads and adds no background view.
     */
    public static void setLightStatusBar(Window window, boolean isDark) {
        applyStatusBar(window, isDark, false, 0);
    }

    public static void setStatusBarPadding(Window window, boolean isDark, boolean fitWindow) {
        applyStatusBar(window, isDark, fitWindow, 0);
    }

    /**
     * Always pads and, for a non-zero id, adds the background view.
     */
    public static void setStatusBarBackground(Window window, boolean dark, @DrawableRes int backgroundId) {
        applyStatusBar(window, dark, true, backgroundId);
    }

    public static void applyStatusBar(Window mActivity, boolean isDard, boolean needPadding, @DrawableRes int backgroundId) {
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor take effect. With isDard true, LIGHT_STATUS_BAR switches the icons to
        // dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if(isDard){
                mActivity.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else{
                mActivity.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            mActivity.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mActivity.setStatusBarColor(Color.TRANSPARENT);
        } else if (mActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mActivity.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (needPadding) {
            // Pads the first child of android.R.id.content. For example, a 24dp bar on a 3x
            // density screen gives 72px of top padding, and the padding on the other three sides
            // is set to 0.
            ViewGroup mContentView = (ViewGroup) mActivity.getDecorView().findViewById(android.R.id.content);
            View mRootView = mContentView.getChildAt(0);
            if (mRootView != null) {
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(mActivity.getContext());
                mRootView.setPadding(0, statusBarHeight, 0, 0);
            }

            if (backgroundId != 0) {
                View statusView = new View(mActivity.getContext());
                statusView.setBackgroundResource(backgroundId);
                // Index 1 places the bar view after the root at index 0, so it draws over the
                // root's padded top strip. If content has no child, index 1 is out of range and
                // addView throws.
                mContentView.addView(statusView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(mActivity.getContext())));
            }
        }
    }

}
