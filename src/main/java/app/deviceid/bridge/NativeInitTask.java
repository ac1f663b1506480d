/*
 * Runnable that loads the native library and, when the DUHelper.a check is false on API level
 * KitKat or later, registers the shared instance for signal-strength updates and passes it the
 * context. It ends by calling DUHelper.a with true. Any Throwable, including a failed library
 * load, is printed.
 */
package app.deviceid.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.shuzilm.core.DUHelper;

public final class NativeInitTask implements Runnable {
    public final Context context;

    public NativeInitTask(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            System.loadLibrary("du");
            if (!DUHelper.a(DUHelper.a())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // A Looper is prepared when the thread lacks one, so the check below passes.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    if (Looper.myLooper() != null) {
                        ((TelephonyManager) DUHelper.c.getSystemService(Context.TELEPHONY_SERVICE)).listen(DUHelper.a(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                        DUHelper.a(DUHelper.a(), this.context);
                    }
                }
            }
            DUHelper.a(DUHelper.a(), true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
