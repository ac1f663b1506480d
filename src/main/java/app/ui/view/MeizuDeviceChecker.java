/*
 * True only when Build's manufacturer, device and product strings all match fixed values; only the
 * manufacturer comparison ignores case.
 */
package app.ui.view;

import android.os.Build;

public class MeizuDeviceChecker {

    /**
     * 是否魅族
     * @return Boolean
     */
    public static boolean isMeizuMx(){

        return Build.MANUFACTURER.equalsIgnoreCase("Meizu") &&
                Build.DEVICE.startsWith("mx") &&
                Build.PRODUCT.startsWith("meizu_mx");
    }


}
