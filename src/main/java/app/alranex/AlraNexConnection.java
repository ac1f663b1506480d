/*
 * Receives the binding to the emulator-check service and runs one check through the binder
 * interface. It then asks the service to terminate, unbinds, and reports the result code with a
 * text message to the callback.
 */
package app.alranex;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.webank.mbank.securecheck.CheckCallback;

public final class AlraNexConnection implements ServiceConnection {
    public final CheckCallback callback;
    public final Context context;

    public AlraNexConnection(final Context context, final CheckCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        final IEmulatorCheck check = IEmulatorCheck.Stub.asInterface(service);
        String stackInfo = "";
        int result = -1;
        // Unbinding happens on both paths, so the connection is released whether or not the remote
        // calls throw. Any Throwable, RemoteException included, resets the result to -1 and puts
        // the exception text at the front of the message.
        try {
            result = check.checkEmulator();
            check.terminate();
            context.unbindService(this);
        } catch (final Throwable exception) {
            result = -1;
            exception.printStackTrace();
            stackInfo += "check service exception:" + exception.toString();
            context.unbindService(this);
        }
        String message;
        // Only codes 0 and 10 have their own messages; every other value falls to the last branch.
        if (result == 0) {
            stackInfo += ";check failed.";
            message = stackInfo;
        } else if (result == 10) {
            stackInfo += "NOT X86.";
            message = stackInfo;
        } else {
            stackInfo += "is X86.";
            message = stackInfo;
        }
        callback.callback(result, message);
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
    }
}
