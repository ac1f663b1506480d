package com.obronix.common.nvwaconnsdk;

import android.app.Application;
import android.content.Context;

import com.obronix.common.nvwaconnsdk.api.NvwaConnService;

import app.caltatra.NvwaConnProvider;

import base.framework.component.IKComponent;
import base.framework.component.IKComponentDefaults;
import base.framework.core.IKFramework;

/**
 * Registers the connection service for the rest of the app; every other lifecycle hook falls back
 * to the framework defaults.
 */
public class NvwaCaltaTraComponent implements IKComponent {
  @Override
  public void beforeAppCreate(Application application) {

    // Registration has to happen before app creation so that NvwaCaltaTra, which looks up the
    // service in its constructor, finds it.
    IKFramework.getInstance().registerService(NvwaConnService.class, new NvwaConnProvider(this));
  }

  @Override
  public void onAppBackground() {
    IKComponentDefaults.onAppBackground(this);
  }

  @Override
  public void onAppForeground() {
    IKComponentDefaults.onAppForeground(this);
  }

  @Override
  public short getPriority() {
    return IKComponentDefaults.getPriority(this);
  }

  @Override
  public void onEvent(String eventName, Object... eventData) {
    IKComponentDefaults.onEvent(this, eventName, eventData);
  }

  @Override
  public void attachBaseContext(Context base) {}

  @Override
  public void onAppCreate(Application application) {
    IKComponentDefaults.onAppCreate(this, application);
  }

  @Override
  public void afterAppCreate() {
    IKComponentDefaults.afterAppCreate(this);
  }
}
