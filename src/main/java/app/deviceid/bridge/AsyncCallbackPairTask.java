/*
 * run passes channel and value to DUHelper.c, together with DUServiceClient.appContext as it
 * stands when the task runs, and gives the returned string to the callback on the same thread. Any
 * exception, whether from DUHelper.c or from the callback, is printed and swallowed, so on failure
 * the callback is not called.
 */
package app.deviceid.bridge;

import cn.shuzilm.core.DUHelper;

/**
 * Executor task of DUServiceClient.requestValueAsync: looks the device value up for the channel
 * and value (the key names the request) and hands it to the callback.
 */
public class AsyncCallbackPairTask implements Runnable {

    public final String key;
    public final String channel;
    public final String value;
    public final IdResultCallback callback;

    public AsyncCallbackPairTask(String key, String channel, String value, IdResultCallback callback) {
        this.key = key;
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
