/*
 * run gives the value of DUHelper.b(type, key) to DUServiceClient.setResultCode. If DUHelper.b
 * throws, the exception is printed and setResultCode is not called, so the stored code keeps its
 * earlier value.
 */
package app.deviceid.bridge;

import cn.shuzilm.core.DUHelper;

/**
 * Executor task of DUServiceClient.queryCodeAsync: stores the queried code in resultCode.
 */
public class AsyncPrimaryTask implements Runnable {

    public final String type;
    public final String key;

    public AsyncPrimaryTask(String type, String key) {
        this.type = type;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            DUServiceClient.setResultCode(DUHelper.b(type, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
