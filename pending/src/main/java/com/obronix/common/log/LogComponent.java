package com.obronix.common.log;

import android.app.Application;
import android.content.Context;

import app.platform.framework.component.ComponentHelper;
import app.platform.framework.component.IKComponent;

/**
 * Every lifecycle hook is handed to ComponentHelper; beforeAppCreate does nothing for this
 * component.
 */
public class LogComponent implements IKComponent {


    @Override
    public void onEvent(String event, Object... args) {
        ComponentHelper.dispatchEvent(this,event, args);
    }


    @Override
    public void beforeAppCreate(Application app) {

    }

    @Override
    public void onStart() {
        ComponentHelper.start(this);
    }

    @Override
    public void onStop() {
        ComponentHelper.stop(this);
    }

    @Override
    public void onDestroy() {
        ComponentHelper.destroy(this);
    }

    @Override
    public void onAppCreate(Application app) {
        ComponentHelper.appCreate(this, app);
    }

    @Override
    public void attachBaseContext(Context ctx) {
        ComponentHelper.attach(this, ctx);
    }

    @Override
    public short getPriority() {
        // Priority comes from ComponentHelper instead of a constant here.
        return ComponentHelper.getPriority(this);
    }

}
