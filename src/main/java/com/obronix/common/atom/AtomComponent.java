/*
 * Wires the atom feature into the app's component lifecycle. Before the app is created, it builds
 * an AtomServiceImpl from the Application and registers it with the ServiceLocator under
 * AtomService, wrapped in an AtomServiceProvider and an IKProvider. The other lifecycle callbacks
 * only forward to ComponentDefaults with this component, so beforeAppCreate is the one callback
 * that adds behaviour here.
 */
package com.obronix.common.atom;

import android.app.Application;
import android.content.Context;

import com.obronix.common.atom.api.AtomService;

import app.atom.AtomServiceProvider;
import app.atom.impl.AtomServiceImpl;
import app.framework.component.ComponentDefaults;
import app.framework.component.IKComponent;
import app.framework.provider.IKProvider;
import app.service.ServiceLocator;

public class AtomComponent implements IKComponent {
    @Override
    public void beforeAppCreate(Application application) {
        // A new implementation is built on each call, tied to the Application passed in.
        AtomServiceImpl atomService = new AtomServiceImpl(application);

        // Lookups of AtomService through ServiceLocator resolve to this instance; without this call
        // nothing provides it.
        ServiceLocator.getInstance().registerService(
                AtomService.class,
                IKProvider.create(new AtomServiceProvider(atomService))
        );
    }

    /**
     * Returns its argument unchanged, including null, and reads or writes no state.
     */
    public static AtomService identity (AtomService atomService) {
        return atomService;
    }

    @Override
    public void onTerminate() {
        ComponentDefaults.onTerminate(this);
    }

    @Override
    public void afterAppCreate(Application application) {
        ComponentDefaults.afterAppCreate(this, application);
    }

    @Override
    public void attachBaseContext(Context context) {
        ComponentDefaults.attachBaseContext(this, context);
    }

    @Override
    public void onLowMemory() {
        ComponentDefaults.onLowMemory(this);
    }

    @Override
    public void onAppIdle() {
        ComponentDefaults.onAppIdle(this);
    }

    @Override
    public short getPriority() {
        return ComponentDefaults.getPriority(this);
    }

    @Override
    public void onEvent(String str, Object... objArr) {
        ComponentDefaults.onEvent(this, str, objArr);
    }

}
