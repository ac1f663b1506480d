/*
 * Framework lifecycle component that, in beforeAppCreate, registers a PickleStore provider with
 * ServiceLocator and stores the Application in ContextHolder. Every other callback,
 * attachBaseContext included, delegates to ComponentDefaults.
 */
package com.obronix.common.pickle;

import android.app.Application;
import android.content.Context;

import app.cache.ContextHolder;
import app.cache.contract.PickleStore;
import app.cache.impl.DefaultPickleStore;

import app.framework.component.ComponentDefaults;
import app.framework.component.IKComponent;
import app.framework.provider.IKProvider;
import app.service.ServiceLocator;

public class PickleComponent implements IKComponent {
  /**
   * The store is registered as a factory lambda passed to IKProvider.create, so this method itself
   * never constructs a DefaultPickleStore.
   */
  @Override
  public void beforeAppCreate(Application application) {
    //注入存储组件
    ServiceLocator.getInstance()
        .registerService(PickleStore.class, IKProvider.create((() -> new DefaultPickleStore())));
    // The Application itself is stored, so ContextHolder holds the app-wide context rather than
    // that of any single Activity.
    ContextHolder.setContext(application);
  }

  @Override
  public void onAppBackground() {
    ComponentDefaults.onAppBackground(this);
  }

  @Override
  public void onAppForeground() {
    ComponentDefaults.onAppForeground(this);
  }

  @Override
  public short getPriority() {
    return ComponentDefaults.getPriority(this);
  }

  @Override
  public void onEvent(String eventName, Object... eventData) {
    ComponentDefaults.onEvent(this, eventName, eventData);
  }

  @Override
  public void attachBaseContext(Context base) {
    // Unlike NvwaCaltaTraComponent, this component forwards attachBaseContext to the framework
    // defaults.
    ComponentDefaults.attachBaseContext(this, base);
  }


  @Override
  public void onAppCreate(Application application) {
    ComponentDefaults.onAppCreate(this, application);
  }

  @Override
  public void afterAppCreate() {
    ComponentDefaults.afterAppCreate(this);
  }
}
