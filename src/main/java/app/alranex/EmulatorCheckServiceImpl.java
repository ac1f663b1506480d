/*
 * Service-side implementation of the binder interface. checkEmulator runs EmulatorCheck.check in
 * the service's own process and returns its code, and terminate stops the service and then ends
 * that process.
 */
package app.alranex;

import android.os.RemoteException;
import android.util.Log;

import com.webank.mbank.securecheck.EmulatorCheck;
import com.webank.mbank.securecheck.EmulatorCheckService;

public class EmulatorCheckServiceImpl extends IEmulatorCheck.Stub {
    public final EmulatorCheckService service;

    public EmulatorCheckServiceImpl(final EmulatorCheckService service) {
        this.service = service;
    }

    @Override
    public int checkEmulator() throws RemoteException {
        Log.i("EmulatorCheckService", "start emulator check in different process: ");
        int result = EmulatorCheck.check();

        return result;
    }

    @Override
    public void terminate() throws RemoteException {
        Log.i("EmulatorCheckService", "start kill current emulator_check process(delay 500ms) ");
        service.stopSelf();
        // The exit is posted 500 ms later, so terminate can return and its reply can reach the
        // caller before the process ends.
        EmulatorCheckService.getHandler(service).postDelayed(new ExitRunnable(this), 500L);
    }
}
