/*
 * Network service that keeps state in two places: init stores the Context in the static
 * NetworkContextHolder, while the HTTP interceptor lives on this instance. getHttpInterceptor
 * therefore returns null until one is set.
 */
package app.network.service2;

import android.content.Context;

import com.obronix.common.network.api.HttpInterceptor;
import com.obronix.common.network.api.NvwaNetworkService;

import app.network.NetworkContextHolder;

public class NvwaNetworkServiceImpl implements NvwaNetworkService {
    public HttpInterceptor httpInterceptor;

    @Override
    public void init(Context context) {
        NetworkContextHolder.setAppContext(context);
    }

    @Override
    public void setHttpInterceptor(HttpInterceptor httpInterceptor) {
        this.httpInterceptor = httpInterceptor;
    }

    @Override
    public HttpInterceptor getHttpInterceptor() {
        return httpInterceptor;
    }
}
