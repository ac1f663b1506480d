/*
 * Registers nothing of its own. Except for beforeAppCreate, each lifecycle step and event is
 * delegated to ComponentDefaults with this component as the subject.
 */
package com.obronix.common.log;

import android.app.Application;
import android.content.Context;

import app.framework.component.ComponentDefaults;
import app.framework.component.IKComponent;

/**
 * Every lifecycle hook is handed to ComponentDefaults; beforeAppCreate does nothing for this
 * component.
 */
public class LogComponent implements IKComponent {


    @Override
    public void onEvent(String event, Object... args) {
        ComponentDefaults.onEvent(this,event, args);
    }


    @Override
    public void beforeAppCreate(Application app) {

    }

    @Override
    public void onStart() {
        ComponentDefaults.onStart(this);
    }

    @Override
    public void onStop() {
        ComponentDefaults.onStop(this);
    }

    @Override
    public void onDestroy() {
        ComponentDefaults.onDestroy(this);
    }

    @Override
    public void onAppCreate(Application app) {
        ComponentDefaults.onAppCreate(this, app);
    }

    @Override
    public void attachBaseContext(Context ctx) {
        ComponentDefaults.attachBaseContext(this, ctx);
    }

    @Override
    public short getPriority() {
        // Priority comes from ComponentDefaults instead of a constant here.
        return ComponentDefaults.getPriority(this);
    }

}
