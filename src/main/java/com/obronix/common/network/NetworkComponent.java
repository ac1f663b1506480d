/*
 * Component that sets up networking during beforeAppCreate, before the app's own creation step. It
 * builds a NvwaNetworkServiceImpl, registers it in ServiceLocator under NvwaNetworkService and
 * initialises it with the application. It then reinitialises NetworkConfig. The remaining
 * lifecycle hooks and events are delegated to ComponentDefaults.
 */
package com.obronix.common.network;

import android.app.Application;
import android.content.Context;

import app.net.http2.NetworkConfig;
import app.network.NetworkServiceProvider;
import app.network.service2.NvwaNetworkServiceImpl;
import app.framework.component.ComponentDefaults;
import app.framework.component.IKComponent;
import app.framework.provider.IKProvider;
import app.service.ServiceLocator;

import com.obronix.common.network.api.NvwaNetworkService;

public class NetworkComponent implements IKComponent {


    @Override
    public void beforeAppCreate(Application app) {

        NvwaNetworkService networkService = new NvwaNetworkServiceImpl();
        // Registration comes before init, so the service is already resolvable through
        // ServiceLocator while it initialises.
        ServiceLocator.getInstance().registerService(NvwaNetworkService.class, IKProvider.create(new NetworkServiceProvider(networkService)));
        networkService.init(app);

        // Rebuilds a client from the current one's builder without changes and passes it, with the
        // app, to NetworkConfig.init.
        NetworkConfig.init(NetworkConfig.getClient().newBuilder().build(), app);
    }



    /**
     * Returns its argument unchanged. No lookup is made.
     */
    public static NvwaNetworkService getNetworkService(NvwaNetworkService service) {
        return service;
    }

    @Override
    public void onEvent(String event, Object... args) {
        ComponentDefaults.onEvent(this,event, args);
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
        return ComponentDefaults.getPriority(this);
    }
}
