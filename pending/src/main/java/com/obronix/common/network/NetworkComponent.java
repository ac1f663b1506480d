package com.obronix.common.network;

import android.app.Application;
import android.content.Context;

import app.net.http2.NetworkConfig;
import app.network.NetworkServiceProvider;
import app.network.service2.NvwaNetworkServiceImpl;
import app.platform.framework.component.ComponentHelper;
import app.platform.framework.component.IKComponent;
import app.platform.framework.proxy.ServiceProxyFactory;
import app.platform.framework.service.IKFramework;

import com.obronix.common.network.api.NvwaNetworkService;

public class NetworkComponent implements IKComponent {


    /**
     * The service is registered before networkService.init, so it is already available to lookups
     * made while init runs.
     */
    @Override
    public void beforeAppCreate(Application app) {

        NvwaNetworkService networkService = new NvwaNetworkServiceImpl();
        IKFramework.getInstance().registerService(NvwaNetworkService.class, ServiceProxyFactory.create(new NetworkServiceProvider(networkService)));
        networkService.init(app);

        // Rebuilds the shared client from its own builder so NetworkConfig is set up with the same
        // settings and the app context.
        NetworkConfig.init(NetworkConfig.getClient().newBuilder().build(), app);
    }



    /**
     * Returns its argument unchanged; it performs no lookup.
     */
    public static NvwaNetworkService getNetworkService(NvwaNetworkService service) {
        return service;
    }

    @Override
    public void onEvent(String event, Object... args) {
        ComponentHelper.dispatchEvent(this,event, args);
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
        return ComponentHelper.getPriority(this);
    }
}
