/*
 * Shows a Toast. On API 25 (N_MR1) and lower, it first wraps the toast's internal handler callback
 * and show runnable so that RuntimeExceptions are swallowed. Newer versions show the toast
 * untouched.
 */
package app.toast.compat;

import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

public class ToastShower {
    public static final String TAG = "ToastShowCompat";

    public static void show(Toast toast) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            hookToast(toast);
            toast.show();
        } else {
            toast.show();
        }
    }

    // 通过反射把Toast内部的Handler回调和mShow替换成吞掉RuntimeException的包装
    public static Toast hookToast(Toast toast) {
        // Each reflected value is checked first. A null mTN returns the toast unchanged. An
        // mHandler or mShow of the wrong type skips only that one replacement.
        Object mTN = ReflectionHelper.getField(toast, "mTN");
        if (mTN == null) {
            return toast;
        }

        Object mHandler = ReflectionHelper.getField(mTN, "mHandler");
        if (mHandler instanceof Handler) {
            ReflectionHelper.setField(mHandler, "mCallback", new SafeHandlerCallback((Handler) mHandler));
        }

        Object mShow = ReflectionHelper.getField(mTN, "mShow");
        if (mShow instanceof Runnable) {
            ReflectionHelper.setField(mTN, "mShow", new SafeRunnable((Runnable) mShow));
        }

        return toast;
    }
}
