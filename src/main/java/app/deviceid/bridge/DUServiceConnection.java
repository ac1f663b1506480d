package app.deviceid.bridge;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Connection to the device-id service bound by DUServiceClient: marks the service alive while it
 * is connected.
 */
public class DUServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DUServiceClient.serviceAlive = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DUServiceClient.serviceAlive = false;
    }
}
