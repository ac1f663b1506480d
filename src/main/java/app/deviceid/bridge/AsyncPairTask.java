/*
 * run calls DUHelper.d with the two strings and DUServiceClient.appContext as read at run time.
 * Nothing is returned, and any exception is printed and dropped, so the submitter learns neither
 * outcome.
 */
package app.deviceid.bridge;

import cn.shuzilm.core.DUHelper;

/**
 * Executor task of DUServiceClient.recordEventAsync: records the event like recordEventSync.
 */
public class AsyncPairTask implements Runnable {

    public final String channel;
    public final String value;

    public AsyncPairTask(String channel, String value) {
        this.channel = channel;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            DUHelper.d(DUServiceClient.appContext, channel, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
