/*
 * Runnable that gets an id result off the caller's thread and passes it to an IdResultCallback.
 * The constructor only stores its six inputs. run passes the context, the two credential strings
 * and the extra data to a DUHelper lookup on the instance that DUHelper.a() returns, then forwards
 * the resulting string, null included.
 */
package app.deviceid.bridge;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

/**
 * 异步回调任务
 */
public class AsyncCallbackTask implements Runnable {
    public final DUHelper helper;
    public final Context context;
    public final String appKey;
    public final String appSecret;
    public final String extraData;
    public final IdResultCallback callback;

    public AsyncCallbackTask(final DUHelper paramDUHelper, final Context paramContext, final String paramString1,
                            final String paramString2, final String paramString3, final IdResultCallback paramIdResultCallback) {
        this.helper = paramDUHelper;
        this.context = paramContext;
        this.appKey = paramString1;
        this.appSecret = paramString2;
        this.extraData = paramString3;
        this.callback = paramIdResultCallback;
    }

    @Override
    public void run() {
        try {
            String json = DUHelper.a(DUHelper.a(), context, appKey, appSecret, extraData);
            // A null callback is allowed: the lookup still runs but its result is dropped.
            if (this.callback != null) {
                this.callback.onIdResult(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
