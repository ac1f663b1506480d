/*
 * Runnable that looks up an id on a background thread and hands it to an IdCallback, substituting
 * a second value when the lookup yields null. run calls the two-string DUHelper lookup on the
 * DUHelper.a() instance, and only with a non-null callback does it compute the fallback from
 * DUHelper.b with the stored helper and context.
 */
package app.deviceid.bridge;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

/**
 * 异步带降级普通回调任务
 */
public class AsyncFallbackIdTask implements Runnable {
    public final DUHelper helper;
    public final Context context;
    public final String key;
    public final String value;
    public final IdCallback callback;

    public AsyncFallbackIdTask(final DUHelper paramDUHelper, final Context paramContext,
                                final String paramString1, final String paramString2, final IdCallback paramIdCallback) {
        this.helper = paramDUHelper;
        this.context = paramContext;
        this.key = paramString1;
        this.value = paramString2;
        this.callback = paramIdCallback;
    }

    @Override
    public void run() {
        try {
            String result = DUHelper.a(DUHelper.a(), context, key, value);
            if (callback != null) {
                String fallback = result;
                // Only null triggers the fallback; any non-null string, empty or not, is passed
                // through unchanged.
                if (result == null) {
                    fallback = DUHelper.b(helper, context);
                }
                callback.onIdResult(fallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
