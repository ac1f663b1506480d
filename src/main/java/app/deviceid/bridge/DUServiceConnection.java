/*
 * The system calls these two methods. Each one changes service and DUServiceClient.serviceAlive
 * together, so the flag is true while service holds an interface. After a disconnect the binding
 * stays in place, and a later onServiceConnected fills both in again.
 */
package app.deviceid.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to the device-id service bound by DUServiceClient: marks the service alive while it
 * is connected and keeps its IDUService interface (DUServiceStub.asInterface of the binder).
 */
public class DUServiceConnection implements ServiceConnection {

    public DUServiceApi service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service = DUServiceStub.asInterface(service);
        DUServiceClient.serviceAlive = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        DUServiceClient.serviceAlive = false;
    }
}
