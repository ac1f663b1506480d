/*
 * Runnable that performs the five-argument DUHelper lookup (context, key, secret, extra data) on a
 * background thread and passes the result, possibly null, to an IdCallback. It differs from
 * AsyncCallbackTask only in the callback type.
 */
package app.deviceid.bridge;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

/**
 * 异步普通回调任务
 */
public class AsyncIdCallbackTask implements Runnable {
    public final DUHelper helper;
    public final Context context;
    public final String appKey;
    public final String appSecret;
    public final String extraData;
    public final IdCallback callback;

    public AsyncIdCallbackTask(final DUHelper paramDUHelper, final Context paramContext, final String paramString1,
                                final String paramString2, final String paramString3, final IdCallback paramIdCallback) {
        this.helper = paramDUHelper;
        this.context = paramContext;
        this.appKey = paramString1;
        this.appSecret = paramString2;
        this.extraData = paramString3;
        this.callback = paramIdCallback;
    }

    @Override
    public void run() {
        try {
            String result = DUHelper.a(DUHelper.a(), context, appKey, appSecret, extraData);
            // With no callback the lookup still runs, and its result is discarded.
            if (this.callback != null) {
                this.callback.onIdResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
