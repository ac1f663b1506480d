/*
 * App lifecycle component that, in beforeAppCreate, creates one NvwaCommonServiceImpl and
 * registers it in ServiceLocator under NvwaCommonService. Callers must still call init on that
 * service themselves, because nothing here does. The remaining callbacks, except
 * attachBaseContext, forward to ComponentDefaults.
 */
package com.obronix.common.core;

import android.app.Application;
import android.content.Context;

import com.obronix.common.core.api.NvwaCommonService;
import com.obronix.common.core.impl.NvwaCommonServiceImpl;

import app.framework.component.ComponentDefaults;
import app.framework.component.IKComponent;
import app.framework.provider.IKProvider;
import app.service.ServiceLocator;

public class NvwaCommonComponent implements IKComponent {
    @Override
    public void beforeAppCreate(Application application) {
        // Created once and captured by the provider, so every getImpl call returns this same
        // instance instead of building a new service.
        final NvwaCommonService service = new NvwaCommonServiceImpl();
        ServiceLocator.getInstance().registerService(NvwaCommonService.class, new IKProvider<NvwaCommonService>() {
            @Override
            public NvwaCommonService getImpl() {
                return service;
            }
        });
    }

    @Override
    public void onEvent(String s, Object... objects) {
        ComponentDefaults.onEvent(this, s, objects);
    }

    @Override
    public void afterAppCreate(Application application) {
        ComponentDefaults.afterAppCreate(this, application);
    }

    /**
     * Left empty on purpose: unlike the other callbacks, it does not delegate to
     * ComponentDefaults.
     */
    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void onAppReady() {
        ComponentDefaults.onAppReady(this);
    }

    @Override
    public void onAppForeground() {
        ComponentDefaults.onAppForeground(this);
    }

    @Override
    public void onAppBackground() {
        ComponentDefaults.onAppBackground(this);
    }

    @Override
    public short getPriority() {
        // Ordering relative to other components is left to ComponentDefaults.
        return ComponentDefaults.getPriority(this);
    }
}
