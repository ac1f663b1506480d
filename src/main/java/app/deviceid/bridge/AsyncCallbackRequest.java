/*
 * run reads DUServiceClient.appContext at run time rather than at construction and calls
 * DUHelper.c with it and the two strings. It then hands the result, null included, to the callback
 * on the executing thread. A thrown exception is only printed and leaves the callback uncalled;
 * with a null callback the result is dropped.
 */
package app.deviceid.bridge;

import cn.shuzilm.core.DUHelper;

/**
 * Executor task of DUServiceClient.requestDeviceIdAsync: looks the device id up for the channel
 * and value and hands it to the callback.
 */
public class AsyncCallbackRequest implements Runnable {

    public final String channel;
    public final String value;
    public final IdResultCallback callback;

    public AsyncCallbackRequest(String channel, String value, IdResultCallback callback) {
        this.channel = channel;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String result = DUHelper.c(DUServiceClient.appContext, channel, value);
            if (callback != null) {
                callback.onIdResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
