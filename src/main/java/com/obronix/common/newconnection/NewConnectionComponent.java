/*
 * Component hooks that register NewConnectionService in ServiceLocator before the application is
 * created. Each other lifecycle hook delegates to ComponentDefaults, and attachBaseContext does
 * nothing.
 */
package com.obronix.common.newconnection;

import android.app.Application;
import android.content.Context;

import com.obronix.common.newconnection.api.NewConnectionService;

import app.framework.component.ComponentDefaults;
import app.framework.component.IKComponent;
import app.newconnection.impl.NewConnectionServiceImpl;
import app.newconnection.NewConnectionProvider;
import app.service.ServiceLocator;

public class NewConnectionComponent implements IKComponent {
	@Override
	public void onStart() {
		ComponentDefaults.onStart(this);
	}
	
	@Override
	public void onAppBackground() {
		ComponentDefaults.onAppBackground(this);
	}
	
	@Override
	public void onStop() {
		ComponentDefaults.onStop(this);
	}
	
	@Override
	public void onEvent(String event, Object... args) {
		ComponentDefaults.onEvent(this, event, args);
	}
	
	@Override
	public short getPriority() {
		return ComponentDefaults.getPriority(this);
	}

	@Override
	public void beforeAppCreate(Application mainApp) {
		NewConnectionServiceImpl serviceImpl = new NewConnectionServiceImpl();
		// Registering in beforeAppCreate makes the service available before onAppCreate; the
		// AbsConnMsgCenterManager constructor looks it up, so a manager built earlier would not
		// find it.
		ServiceLocator.getInstance().registerService(NewConnectionService.class,
			new NewConnectionProvider(this,serviceImpl));
	}

	@Override
	public void attachBaseContext(Context base) {

	}

	@Override
	public void onAppCreate(Application mainApp) {

		// Only the default behaviour runs here; this component does no work of its own at app
		// creation.
		ComponentDefaults.onAppCreate(this, mainApp);
	}

}
