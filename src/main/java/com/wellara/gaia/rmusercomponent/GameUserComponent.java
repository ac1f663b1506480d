/*
 * Component hook whose behavior, priority included, comes entirely from the shared defaults
 * helper, so changing how it responds means replacing one of these delegations.
 */
package com.wellara.gaia.rmusercomponent;

import android.app.Application;
import android.content.Context;

import app.framework.component.ComponentDefaults;
import app.framework.component.IKComponent;

/**
 * Every lifecycle and event call is forwarded to ComponentDefaults with this component, except
 * beforeAppCreate, which does nothing.
 */
public class GameUserComponent implements IKComponent {

    @Override
    public void onTerminate() {
        ComponentDefaults.onTerminate(this);
    }

    @Override
    public void onLowMemory() {
        ComponentDefaults.onLowMemory(this);
    }

    @Override
    public void onRelease() {
        ComponentDefaults.onRelease(this);
    }

    @Override
    public short getPriority() {
        // No value is fixed here; the priority is whatever the helper computes for this instance.
        return ComponentDefaults.getPriority(this);
    }

    @Override
    public void onAppCreate(Application application) {
        ComponentDefaults.onAppCreate(this, application);
    }

    @Override
    public void attachBaseContext(Context base) {
        ComponentDefaults.attachBaseContext(this, base);
    }

    @Override
    public void beforeAppCreate(Application application) {}

    @Override
    public void onEvent(String eventName, Object... params) {
        ComponentDefaults.onEvent(this,eventName, params);
    }
}
