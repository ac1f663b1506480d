package com.obronix.common.newconnection;

import android.app.Application;
import android.content.Context;

import com.obronix.common.newconnection.api.NewConnectionService;

import lib.core.framework.component.ComponentDispatcher;
import lib.core.framework.component.AppComponent;
import app.newconnection.impl.NewConnectionServiceImpl;
import app.newconnection.NewConnectionProvider;
import lib.core.framework.service.ServiceFramework;

/**
 * Lifecycle hooks just forward to ComponentDispatcher; the component's own work is registering the
 * service.
 */
public class NewConnectionComponent implements AppComponent {
	@Override
	public void onAppStarted() {
		ComponentDispatcher.startApp(this);
	}
	
	@Override
	public void onAppPaused() {
		ComponentDispatcher.pauseApp(this);
	}
	
	@Override
	public void onAppStopped() {
		ComponentDispatcher.stopApp(this);
	}
	
	@Override
	public void onEvent(String event, Object... args) {
		ComponentDispatcher.dispatchEvent(this, event, args);
	}
	
	@Override
	public short getPriority() {
		return ComponentDispatcher.priorityOf(this);
	}

	@Override
	public void beforeAppCreate(Application mainApp) {
		// Registration happens in beforeAppCreate so NewConnectionService is available before
		// onAppCreated runs.
		NewConnectionServiceImpl serviceImpl = new NewConnectionServiceImpl();
		ServiceFramework.getInstance().registerService(NewConnectionService.class,
			new NewConnectionProvider(this,serviceImpl));
	}

	@Override
	public void attachBaseContext(Context base) {

	}

	@Override
	public void onAppCreated(Application mainApp) {

		ComponentDispatcher.createApp(this, mainApp);
	}

}
