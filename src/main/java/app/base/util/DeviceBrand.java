/*
 * Flags the device maker once, from the upper-cased build brand, and lets callers pick a
 * brand-specific drawable for six listed brands when the AppEnv switch is on.
 */
package app.base.util;

import android.os.Build;

import app.util3.AppEnv;

import androidx.annotation.DrawableRes;

public class DeviceBrand {


    /**
     * Upper-cased once at class load, so each check below ignores case: a brand of "honor" becomes
     * "HONOR" and sets isHonor.
     */
    public static String brand = Build.BRAND.toUpperCase();


    /**
     * Substring tests, so any brand string that contains the name matches.
     */
    public static boolean isHuawei = brand.contains("HUAWEI") ;
    public static boolean isHonor = brand.contains("HONOR");
    public static boolean isOppo = brand.contains("OPPO") ;
    public static boolean isVivo = brand.contains("VIVO");
    public static boolean isSamsung = brand.contains("SAMSUNG");
    public static boolean isNubia = brand.contains("NUBIA");




    public static boolean isSpecialBrand() {
        // Both conditions must hold: with AppEnv.enabled false, every brand gets the default
        // drawable.
        return AppEnv.enabled && (isNubia || isHuawei || isHonor || isOppo || isVivo || isSamsung);
    }

    public static @DrawableRes int selectByBrand(@DrawableRes int defaultDrawable,@DrawableRes int brandDrawable) {
        return isSpecialBrand() ? brandDrawable : defaultDrawable;
    }

}
