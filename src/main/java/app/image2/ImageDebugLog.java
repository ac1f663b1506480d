/*
 * Writes image and view size details to the log and, in debuggable builds, schedules a delayed
 * size check of a Fresco view. The debuggable flag is read from the app info once and then cached.
 */
package app.image2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageDebugLog {

    public static final String TAG = "g.o.a.b.a.m.i";

    /**
     * Stays null until a non-null context with non-null ApplicationInfo is seen. After that the
     * cached value is reused.
     */
    public static Boolean debuggable = null;

    /**
     * Does nothing beyond forwarding to logImageDetails.
     */
    public static void logImageInfo(String url, String viewName, int viewWidth, int viewHeight, int intrinsicWidth, int intrinsicHeight) {

        logImageDetails(url, viewName, viewWidth, viewHeight, intrinsicWidth, intrinsicHeight);
    }

    public static void logImageDetails(String url, String viewName, int viewWidth, int viewHeight, int intrinsicWidth, int intrinsicHeight) {

        Log.w(TAG, "《" + url + "》");
        Log.w(TAG, "view name: " + viewName);
        Log.w(TAG, "view width: " + viewWidth);
        Log.w(TAG, "view height: " + viewHeight);
        Log.w(TAG, "url width: " + intrinsicWidth);
        Log.w(TAG, "url height: " + intrinsicHeight);
    }

    public static boolean isDebuggable(Context context) {

        // If the context or its ApplicationInfo is null, the flag stays null and a later call
        // tries again. Until then the method returns false.
        if (debuggable == null && context != null) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                // 2 is ApplicationInfo.FLAG_DEBUGGABLE
                debuggable = 0 != (applicationInfo.flags & 2);
            }
        }

        return debuggable != null ? debuggable : false;
    }

    public static void logViewDelayed(SimpleDraweeView simpleDraweeView, String url) {

        if (simpleDraweeView != null && isDebuggable(simpleDraweeView.getContext())) {
            // Nothing is posted in non-debuggable builds. Otherwise the check runs on the main
            // thread 100 ms later.
            MainHandler.getHandler().postDelayed(new ImageSizeChecker(simpleDraweeView, url), 100L);
        }
    }
}
