/*
 * Stand-in for the WeBank securecheck library's EmulatorCheckService (com.webank.mbank.securecheck),
 * not served: the service, declared in its own process, whose binder is the first commit's
 * EmulatorCheckServiceImpl.
 */
package com.webank.mbank.securecheck;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.alranex.EmulatorCheckServiceImpl;

public class EmulatorCheckService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler(EmulatorCheckService service) {
        return service.handler;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new EmulatorCheckServiceImpl(this);
    }
}
