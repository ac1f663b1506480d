/*
 * ServiceInfoInterface that forwards to ServiceInfoService, fetched from ServiceLocator on each
 * call. Registration must come before use.
 */
package com.obronix.common.core.third;

import app.service.ServiceLocator;

import com.obronix.common.serviceinfo.api.ServiceInfoService;

public class ServiceInfoImpl implements ServiceInfoInterface {
    @Override
    public String getUrl(String keyName) {
        return ServiceLocator.getInstance().getService(ServiceInfoService.class).getUrl(keyName);
    }

    @Override
    public void init(String appId, String env, String prefix, String hostName, String extDir, int serviceReqMaxLength) {
        // All six settings are passed through unchanged and in the same order.
        ServiceLocator.getInstance().getService(ServiceInfoService.class).init(appId, env, prefix, hostName, extDir, serviceReqMaxLength);
    }


}
