// Stands in for the Shuzilm device-id SDK's service class (cn.shuzilm.core.DUService): only the
// static callback field the app sets. No service runs.
package cn.shuzilm.core;

import app.deviceid.bridge.ServiceCallback;

public class DUService {

    public static ServiceCallback a;
}
