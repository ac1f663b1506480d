package com.obronix.common.core;

import android.app.Application;
import android.content.Context;

import com.obronix.common.core.api.NvwaCommonService;
import com.obronix.common.core.impl.NvwaCommonServiceImpl;

import app.component.lifecycle.AppComponent;
import app.component.lifecycle.AppComponentDefaults;
import app.component.provider.ServiceProvider;
import app.component.service.ServiceManager;

public class NvwaCommonComponent implements AppComponent {
    @Override
    public void beforeAppCreate(Application application) {
        final NvwaCommonService service = new NvwaCommonServiceImpl();
        // Registers a single service instance created here; every lookup returns that same object.
        ServiceManager.getInstance().register(NvwaCommonService.class, new ServiceProvider<NvwaCommonService>() {
            @Override
            public NvwaCommonService getImpl() {
                return service;
            }
        });
    }

    @Override
    public void onEvent(String s, Object... objects) {
        AppComponentDefaults.onEvent(this, s, objects);
    }

    @Override
    public void afterAppCreate(Application application) {
        AppComponentDefaults.afterAppCreate(this, application);
    }

    /**
     * Left empty on purpose: unlike the other callbacks, it does not delegate to
     * AppComponentDefaults.
     */
    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void onAppReady() {
        AppComponentDefaults.onAppReady(this);
    }

    @Override
    public void onAppForeground() {
        AppComponentDefaults.onAppForeground(this);
    }

    @Override
    public void onAppBackground() {
        AppComponentDefaults.onAppBackground(this);
    }

    @Override
    public short getPriority() {
        return AppComponentDefaults.getPriority(this);
    }
}
