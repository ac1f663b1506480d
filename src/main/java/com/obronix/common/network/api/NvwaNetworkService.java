/*
 * init supplies the context; setHttpInterceptor and getHttpInterceptor are the setter and getter
 * of the one interceptor the service holds.
 */
package com.obronix.common.network.api;

import android.content.Context;

/**
 * The Nvwa network service registered by NetworkComponent: keeps the application context for the
 * HTTP helpers and the interceptor that sees every reply.
 */
public interface NvwaNetworkService {

    void init(Context context);

    void setHttpInterceptor(HttpInterceptor httpInterceptor);

    HttpInterceptor getHttpInterceptor();
}
