/*
 * Provider that returns the NvwaNetworkService given at construction. Every getImpl call first
 * passes it to NetworkComponent.getNetworkService, then returns that same instance.
 */
package app.network;

import com.obronix.common.network.NetworkComponent;
import com.obronix.common.network.api.NvwaNetworkService;

import app.framework.provider.IKProvider;

public final class NetworkServiceProvider implements IKProvider {
    private final NvwaNetworkService service;

    public NetworkServiceProvider(NvwaNetworkService service) {
        this.service = service;
    }

    @Override
    public final Object getImpl() {
        NvwaNetworkService service = this.service;
        NetworkComponent.getNetworkService(service);
        return service;
    }
}
