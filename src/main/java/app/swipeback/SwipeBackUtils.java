/*
 * Static helpers that switch an activity's window between translucent and opaque by calling
 * non-public Activity methods through reflection, plus window-flag checks and a status-bar height
 * lookup. convertToTranslucentCompat picks the two-argument convertToTranslucent from Lollipop on
 * and the one-argument form before it. Each reflective call catches Throwable, so if a method is
 * missing or blocked, the call does nothing.
 */
package app.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class SwipeBackUtils {

    /**
     * Undoes the translucent conversion by invoking convertFromTranslucent with no arguments; any
     * failure is ignored.
     */
    public static void restoreOpaque(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent", new Class[0]);
            method.setAccessible(true);
            method.invoke(activity, new Object[0]);
        } catch (Throwable ignored) {

        }
    }

    public static void convertToTranslucentCompat(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            convertToTranslucentApi21(activity);
        } else {
            convertToTranslucentLegacy(activity);
        }
    }

    public static void convertToTranslucentApi21(Activity activity) {
        try {
            Method getOptions = Activity.class.getDeclaredMethod("getActivityOptions", new Class[0]);
            getOptions.setAccessible(true);
            // The activity's current options are passed on to the conversion call below.
            Object options = getOptions.invoke(activity, new Object[0]);
            Class[] classes = Activity.class.getDeclaredClasses();
            Class translucentListener = null;
            Class[] candidates = classes;
            int count = classes.length;

            // Finds the nested class whose simple name contains TranslucentConversionListener,
            // which is needed to look up the method's signature; if none matches, the lookup below
            // fails and the catch absorbs it.
            for (int index = 0; index < count; ++index) {
                Class clazz = candidates[index];
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentListener = clazz;
                }
            }
            Method convertMethod = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{translucentListener, ActivityOptions.class});
            convertMethod.setAccessible(true);
            convertMethod.invoke(activity, new Object[]{null, options});
        } catch (Throwable ignored) {

        }
    }

    public static void convertToTranslucentLegacy(Activity activity) {
        try {
            Class[] classes = Activity.class.getDeclaredClasses();
            Class translucentListener = null;
            Class[] candidates = classes;
            int count = classes.length;

            // Same nested-class search as the Lollipop path; only the method signature differs.
            for (int index = 0; index < count; ++index) {
                Class clazz = candidates[index];
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentListener = clazz;
                }
            }
            Method convertMethod = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{translucentListener});
            convertMethod.setAccessible(true);
            convertMethod.invoke(activity, new Object[]{null});
        } catch (Throwable ignored) {

        }
    }

    public static boolean isFullscreen(Activity activity) {
        // FLAG_FULLSCREEN equals 1024, so the masked value equals 1024 only when that flag is set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024;
    }

    public static boolean isTranslucentStatus(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS equals 67108864, so this is true only when that flag is set.
        return (activity.getWindow().getAttributes().flags &
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 67108864;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; an identifier of 0 means not
        // found and gives a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
