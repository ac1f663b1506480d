package com.obronix.common.pickle;

import android.app.Application;
import android.content.Context;

import app.cache.ContextHolder;
import app.cache.contract.PickleStore;
import app.cache.impl.DefaultPickleStore;

import base.framework.component.IKComponent;
import base.framework.component.IKComponentDefaults;
import base.framework.core.IKFramework;
import base.framework.provider.ServiceProviders;

/**
 * Provides the PickleStore service and the application context used by the cache library.
 */
public class PickleComponent implements IKComponent {
  @Override
  public void beforeAppCreate(Application application) {
    //注入存储组件
    IKFramework.getInstance()
        .registerService(PickleStore.class, ServiceProviders.from((() -> new DefaultPickleStore())));
    // The context is set in beforeAppCreate so it is already available when other components use
    // PickleStore during their own app creation.
    ContextHolder.setContext(application);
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
  public void attachBaseContext(Context base) {
    // Unlike NvwaCaltaTraComponent, this component forwards attachBaseContext to the framework
    // defaults.
    IKComponentDefaults.attachBaseContext(this, base);
  }


  @Override
  public void onAppCreate(Application application) {
    IKComponentDefaults.onAppCreate(this, application);
  }

  @Override
  public void afterAppCreate() {
    IKComponentDefaults.afterAppCreate(this);
  }
}
