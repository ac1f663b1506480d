/*
 * Holds process-wide references to the Application and a Context and offers static shortcuts to
 * system services, resources and package data through that context. Every getter except
 * getApplication goes through getContext, so setContext must run before any of them; until then
 * they throw on the null context. A debug check combines a switch set by setEnabled with the
 * debuggable flag in the app's ApplicationInfo.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.util3.function.Supplier;

public final class AppEnv {

    @SuppressLint("StaticFieldLeak")
    public static volatile Application application;

    /**
     * Volatile, so a context set on one thread is visible to later getters on any thread.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile Context context;

    /**
     * DebugFlagSupplier runs on the first get and its result is reused after that; the
     * synchronized wrapper keeps concurrent first calls from racing.
     */
    public static final Supplier<Boolean> debuggableSupplier =
            Suppliers.synchronizedSupplier(Suppliers.memoize(new DebugFlagSupplier()));

    /**
     * Master switch for isDebuggable. It defaults to true, so debug checks follow the app flag
     * until setEnabled(false) is called.
     */
    public static volatile boolean enabled = true;

    public static void setContext(Context context) {
        AppEnv.context = context;
    }

    public static AlarmManager getAlarmManager() {
        return (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
    }

    @NonNull
    public static Context getContext() {
        return context;
    }

    /**
     * 返回app的全局独一无二的Application
     */
    @NonNull
    public static Application getApplication() {
        return application;
    }

    public static ApplicationInfo getApplicationInfo() {
        return getContext().getApplicationInfo();
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }


    public static DisplayMetrics getDisplayMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static JobScheduler getJobScheduler() {
        // JobScheduler exists only from Lollipop on, so callers must check the API level before
        // using this.
        return (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    @NonNull
    public static Resources getResources() {
        return getContext().getResources();
    }

    public static PixelSize getScreenSize() {
        final DisplayMetrics ds = getDisplayMetrics();
        // Copies the pixel width and height of the current display metrics into a new PixelSize on
        // each call.
        return new PixelSize(ds.widthPixels, ds.heightPixels);
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }


    @SuppressLint("WifiManagerLeak")
    public static WifiManager getWifiManager() {
        return (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 当前是调试版本
     */
    public static boolean isDebuggable() {
        // With enabled false the supplier is never consulted, so the ApplicationInfo lookup is
        // skipped.
        return enabled && debuggableSupplier.get();
    }

    public static void setApplication(Application a) {
        application = a;
    }

    public static ActivityManager getActivityManager() {
        return (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        return getContext().getResources().getString(resId, formatArgs);
    }

    public static String getString(@StringRes int resId) {
        return getContext().getResources().getString(resId);
    }

    public static void setEnabled(boolean e) {
        enabled = e;
    }
}
