package com.obronix.common.newimcomponent;

import android.app.Application;

import com.obronix.common.newimcomponent.api.NvwaImService;

import modules.component.framework.api.AppComponent;
import modules.component.framework.core.ComponentFramework;
import modules.component.framework.proxy.ServiceProvider;
import app.im.AppContextHolder;
import app.im.service.ImServiceImpl;

public class NewImComponent implements AppComponent {
    @Override
    public void beforeAppCreate(Application application) {
        // Register the IM service implementation with the component framework
        final ImServiceImpl imServiceImpl= new ImServiceImpl();
        // The supplier hands back one instance made here, so every lookup shares it.
        ComponentFramework.getInstance().registerService(NvwaImService.class, ServiceProvider.of(() -> imServiceImpl));
        // The context is set after registration, so code that runs when the service is registered
        // cannot yet rely on AppContextHolder.
        AppContextHolder.setAppContext(application);
    }
}
