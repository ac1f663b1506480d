/* Stand-in for the YouTu face-live library's YTUtils (com.tencent.youtufacelive.tools), not served: sets the window's brightness (0..255), the reflection needs the screen at full light. */
package com.tencent.youtufacelive.tools;

import android.app.Activity;
import android.view.WindowManager;

public class YTUtils {
    public static void setAppBrightness(Activity activity, int brightness) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
