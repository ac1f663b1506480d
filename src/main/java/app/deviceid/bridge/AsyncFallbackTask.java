/*
 * Runnable with the same flow as the IdCallback variant but reporting to an IdResultCallback. It
 * runs the two-string DUHelper lookup on the DUHelper.a() instance. If a callback is present and
 * the lookup returned null, it asks DUHelper.b with the stored helper and context for a
 * replacement before delivering the value.
 */
package app.deviceid.bridge;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

/**
 * 异步带降级回调任务
 */
public class AsyncFallbackTask implements Runnable {
    public final DUHelper helper;
    public final Context context;
    public final String key;
    public final String value;
    public final IdResultCallback callback;

    public AsyncFallbackTask(final DUHelper paramDUHelper, final Context paramContext,
                              final String paramString1, final String paramString2, final IdResultCallback paramIdResultCallback) {
        this.helper = paramDUHelper;
        this.context = paramContext;
        this.key = paramString1;
        this.value = paramString2;
        this.callback = paramIdResultCallback;
    }

    @Override
    public void run() {
        try {
            String result = DUHelper.a(DUHelper.a(), context, key, value);
            if (callback != null) {
                String fallback = result;
                // The fallback is fetched only when needed and only when someone will receive it,
                // so a null callback skips both.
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
