/*
 * Framework lifecycle component that does one piece of work of its own: in beforeAppCreate it
 * registers an NvwaConnProvider, built with this component, as the NvwaConnService in
 * ServiceLocator. The other callbacks delegate to ComponentDefaults, except attachBaseContext,
 * which does nothing.
 */
package com.obronix.common.nvwaconnsdk;

import android.app.Application;
import android.content.Context;

import com.obronix.common.nvwaconnsdk.api.NvwaConnService;

import app.caltatra.NvwaConnProvider;

import app.framework.component.IKComponent;
import app.framework.component.ComponentDefaults;
import app.service.ServiceLocator;

public class NvwaCaltaTraComponent implements IKComponent {
  @Override
  public void beforeAppCreate(Application application) {

    // Registration has to happen before app creation so that NvwaCaltaTra, which looks up the
    // service in its constructor, finds it.
    ServiceLocator.getInstance().registerService(NvwaConnService.class, new NvwaConnProvider(this));
  }

  @Override
  public void onAppBackground() {
    ComponentDefaults.onAppBackground(this);
  }

  @Override
  public void onAppForeground() {
    ComponentDefaults.onAppForeground(this);
  }

  /**
   * The priority comes from ComponentDefaults rather than from a value chosen here, so this
   * component's ordering among the others is decided there.
   */
  @Override
  public short getPriority() {
    return ComponentDefaults.getPriority(this);
  }

  @Override
  public void onEvent(String eventName, Object... eventData) {
    ComponentDefaults.onEvent(this, eventName, eventData);
  }

  @Override
  public void attachBaseContext(Context base) {}

  @Override
  public void onAppCreate(Application application) {
    ComponentDefaults.onAppCreate(this, application);
  }

  @Override
  public void afterAppCreate() {
    ComponentDefaults.afterAppCreate(this);
  }
}
