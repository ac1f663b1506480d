/*
 * Runnable that builds a DeviceInfoCollector from DUHelper's static context and runs collect,
 * silently discarding any exception.
 */
package app.deviceid.bridge;

import cn.shuzilm.core.DUHelper;

public final class DeviceInfoTask implements Runnable {

    @Override
    public void run() {
        try {
            final DeviceInfoCollector collector = new DeviceInfoCollector(DUHelper.c);
            collector.collect();
        } catch (Exception e) {
        }
    }
}
