/*
 * run stores DUHelper.a(type, key) through DUServiceClient.setResultCode. If DUHelper.a throws,
 * the exception is only printed, setResultCode is skipped, and whatever code was stored before
 * stays.
 */
package app.deviceid.bridge;

import cn.shuzilm.core.DUHelper;

/**
 * Executor task of DUServiceClient.queryCodeSync: stores the queried code in resultCode.
 */
public class AsyncSecondaryTask implements Runnable {

    public final String type;
    public final String key;

    public AsyncSecondaryTask(String type, String key) {
        this.type = type;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            DUServiceClient.setResultCode(DUHelper.a(type, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
