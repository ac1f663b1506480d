/*
 * Makes the status bar transparent with content laid out beneath it, and switches its icons
 * between dark and light. There are two routes for the icons: the standard light-status-bar
 * visibility flag, and reflection on hidden window members (setExtraFlags on the window class, and
 * a meizuFlags field in WindowManager.LayoutParams) that exist only on some ROMs. A route is
 * chosen either by the RomChecker checks or by trying the reflective call and falling back. The
 * reflective setters catch their exceptions. getStatusBarHeight also sizes the padding in
 * BaseStatusBarFragment and the refresh threshold in RefreshCanDoChecker.
 */
package app.ui.statusbar2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.image2.RomChecker;

import com.quavatro.ingkee.base.ui.statusbar.StatusBarView;

import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具：透明状态栏，以及小米、魅族等机型的状态栏图标、字体颜色设置。
 */
public class StatusBarUtils {


    /**
     * 设置状态栏透明，并将状态栏图标及字体颜色设置为深色
     * @param window
     * @return 成功执行返回true
     */
    public static boolean setStatusBarDarkMode(@Nullable Window window) {
        // Returns false at once for this one device model, before any version or window check.
        if ("MP1503".equals(Build.MODEL)) {
            return false;
        }

        // Below KITKAT (API 19) none of the transparency steps exist, so failure is reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }

        if (window == null) {
            return false;
        }

        boolean result = false;
        // On M and later, the reflective setMiuiStatusBarDarkIcon is tried first. It returns false
        // wherever its hidden class or method is missing, and then the standard flags below are
        // applied instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = setMiuiStatusBarDarkIcon(window);

            if (!result) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
                // effect. FLAG_TRANSLUCENT_STATUS was cleared first because it would override the
                // chosen color.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                result = true;
            }

        } else {
            // Before M there is no standard dark-icon flag, so only the two reflective routes
            // remain. The || stops at the first that succeeds, and if both fail the method returns
            // false.
            result = setMiuiStatusBarDarkIcon(window) || setMeizuStatusBarDarkIcon(window);
        }

        return result;

    }

    /**
     * 设置状态栏透明
     *
     * @param window
     */
    public static void applyTransparentFlags(Window window) {

        if (window == null) {
            return ;
        }

        // On LOLLIPOP and later the bar gets a transparent color with content drawn under it.
        // KITKAT only has the translucent flag, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 设置状态栏透明，并将状态栏字体及图标颜色设置为深色
     *
     * @param activity Activity.
     */
    public static void setDarkStatusBar(Activity activity) {
        // Transparency is applied first, then exactly one icon route runs as RomChecker decides.
        // If the chosen reflective route fails, no other route is tried.
        setTransparentStatusBar(activity);
        if (RomChecker.isMiui()) {
            setMiuiDarkIconMode(activity, true);
        } else if (RomChecker.isSmartBarDevice()) {
            setMeizuDarkIconFlag(activity.getWindow(), true);
        } else {
            // for Android M
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
        }
    }

    /**
     * 设置状态栏透明
     * @param activity Activity.
     */
    public static void setTransparentStatusBar(Activity activity) {
        // Same steps as applyTransparentFlags, applied to the activity's window. There is no null
        // check, so the activity must be non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 将状态栏字体及图标颜色恢复为浅色
     *
     * @param activity Activity.
     */
    public static void setLightStatusBar(Activity activity) {
        // Undoes setDarkStatusBar's icon choice, using the same RomChecker order; the transparent
        // color is not reverted. On the standard route, LAYOUT_STABLE replaces LIGHT_STATUS_BAR,
        // so the icons turn light while content stays under the bar.
        if (RomChecker.isMiui()) {
            setMiuiDarkIconMode(activity, false);
        } else if (RomChecker.isSmartBarDevice()) {
            setMeizuDarkIconFlag(activity.getWindow(), false);
        } else {
            // for Android M
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
    }


    /**
     * 设置小米状态栏图标及字体颜色为深色
     *
     * @return 成功执行返回true
     */
    public static boolean setMiuiStatusBarDarkIcon(Window window) {
        if (window == null) {
            return false;
        }

        // Every reflective lookup happens before the window is changed. So on a device without the
        // hidden class, field or setExtraFlags method, the catch returns false and the window is
        // left untouched.
        final Class<?> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            applyTransparentFlags(window);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // Invoked last. If this call throws, the transparency and visibility flags set above
            // stay applied, but the method still returns false.
            extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 设置魅族状态栏图标为深色
     *
     * @return 成功执行返回true
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window) {
        if (window == null) {
            return false;
        }

        try {
            // Both fields are looked up before anything changes. The bit is OR-ed into the params
            // object, and setAttributes at the end pushes the change to the window.
            WindowManager.LayoutParams params = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The dark flag is a static field, hence getInt(null); meizuFlags is read from this
            // window's params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(params);
            meizuFlags.setInt(params, value | bit);

            applyTransparentFlags(window);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            window.setAttributes(params);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 魅族 Flyme
     *
     * @param window Window.
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     */
    public static void setMeizuDarkIconFlag(Window window, boolean dark) {
        if (window == null) {
            return;
        }

        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only the dark-icon bit changes. Example: value 0b0100 with bit 0b0010 becomes 0b0110
            // when dark and stays 0b0100 when light.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 适用于小米Miui的状态栏字体以及图标颜色设置
     *
     * @param activity Activity.
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     */
    public static void setMiuiDarkIconMode(Activity activity, boolean dark) {

        Window window = activity.getWindow();

        if (window == null) {
            return ;
        }

        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
            // This step is reached only if the reflective call succeeded. On other ROMs the
            // exception skips it, and the method does nothing to the window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (dark) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                    );
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    );
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取状态栏高度
     * @param context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen named status_bar_height in the android package and returns
        // it in whole pixels. If the lookup yields id 0, getDimensionPixelSize throws
        // Resources.NotFoundException.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }


    /**
     * Returns an unattached view as tall as the status bar and as wide as its parent, filled with
     * color. Its FrameLayout params suit a FrameLayout parent, and the caller must add the view
     * itself.
     */
    public static StatusBarView createStatusBarView(Activity activity, @ColorInt int color) {
        // 绘制一个和状态栏一样高的矩形
        StatusBarView statusBarView = new StatusBarView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * True only on API 19 to 22 when neither RomChecker check matches. On those devices
     * transparency can be applied, but none of the dark-icon routes above is available.
     */
    public static boolean needsStatusBarCompat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && !RomChecker.isMiui()
                && !RomChecker.isSmartBarDevice();

    }
}
