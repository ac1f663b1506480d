/*
 * Sets up the shared app environment for the base library: before the app is created, it stores
 * the Application in AppEnv as both the application and the context. The other lifecycle callbacks
 * forward to ComponentDefaults with this component, except attachBaseContext, whose body is empty.
 */
package com.obronix.common.baselibcomponent;

import android.app.Application;
import android.content.Context;

import app.util3.AppEnv;
import app.framework.component.ComponentDefaults;
import app.framework.component.IKComponent;

public class BaseLibComponent implements IKComponent {
    @Override // app.framework.component.IKComponent
    public void afterAppCreate(Application application) {
        ComponentDefaults.afterAppCreate(this, application);
    }

    @Override // app.framework.component.IKComponent
    public void onEvent(String str, Object... objArr) {
        ComponentDefaults.onEvent(this, str, objArr);
    }

    @Override // app.framework.component.IKComponent
    public void attachBaseContext(Context context) {
    }

    @Override // app.framework.component.IKComponent
    public void beforeAppCreate(Application application) {
        // Both setters receive the same Application object, since an Application is itself a
        // Context.
        AppEnv.setApplication(application);
        AppEnv.setContext(application);
    }

    @Override // app.framework.component.IKComponent
    public void onTerminate() {
        ComponentDefaults.onTerminate(this);
    }

    @Override // app.framework.component.IKComponent
    public void onLowMemory() {
        ComponentDefaults.onLowMemory(this);
    }

    @Override // app.framework.component.IKComponent
    public void onAppIdle() {
        ComponentDefaults.onAppIdle(this);
    }

    @Override // app.framework.component.IKComponent
    public short getPriority() {
        // The priority comes entirely from ComponentDefaults, and nothing in this class overrides
        // it.
        return ComponentDefaults.getPriority(this);
    }
}
