package com.wellara.gaia.rmusercomponent;

import android.app.Application;
import android.content.Context;

import app.component.UserModels;
import app.component.IKComponent;

/**
 * Every lifecycle and event call is forwarded to UserModels with this component, except
 * beforeAppCreate, which does nothing.
 */
public class GameUserComponent implements IKComponent {

    @Override
    public void onTerminate() {
        UserModels.onTerminate(this);
    }

    @Override
    public void onLowMemory() {
        UserModels.onLowMemory(this);
    }

    @Override
    public void onRelease() {
        UserModels.onRelease(this);
    }

    @Override
    public short getPriority() {
        return UserModels.getPriority(this);
    }

    @Override
    public void onAppCreate(Application application) {
        UserModels.onAppCreate(this, application);
    }

    @Override
    public void attachBaseContext(Context base) {
        UserModels.attachBaseContext(this, base);
    }

    @Override
    public void beforeAppCreate(Application application) {}

    @Override
    public void onEvent(String eventName, Object... params) {
        UserModels.onEvent(this,eventName, params);
    }
}
