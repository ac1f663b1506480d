/*
 * Stand-in for the WeBank securecheck library's EmulatorCheck (com.webank.mbank.securecheck), not
 * served: its native detection is replaced by the CPU ABIs the system reports, and its client side
 * binds EmulatorCheckService through the first commit's AlraNexConnection.
 */
package com.webank.mbank.securecheck;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.alranex.AlraNexConnection;

public class EmulatorCheck {
    /** 0 when the CPU cannot be told, 1 for an x86 CPU (an emulator), 10 for any other CPU. */
    public static int check() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis == null || abis.length == 0 || abis[0] == null || abis[0].isEmpty()) {
            return 0;
        }
        for (String abi : abis) {
            if (abi != null && abi.startsWith("x86")) {
                return 1;
            }
        }
        return 10;
    }

    /** Runs the check in EmulatorCheckService (its own process on a device); the answer goes to callback. */
    public static void checkInService(Context context, CheckCallback callback) {
        Intent intent = new Intent(context, EmulatorCheckService.class);
        if (!context.bindService(intent, new AlraNexConnection(context, callback), Context.BIND_AUTO_CREATE)) {
            callback.callback(0, "bind emulator check service failed.");
        }
    }
}
